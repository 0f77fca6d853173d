/*
 * Shows the photos bundled in the app's assets as a grid of thumbnails, opens a tapped photo in a
 * separate content page, and offers a long-press menu to set a photo as wallpaper or share it. The
 * activity builds a GalleryAdapter whose PhotoViewHolder cells send taps to openPhoto and build
 * the context menu; onContextItemSelected reads the menu group as the action and the item id as
 * the grid position. Setting a wallpaper may first wait on a storage permission request, resumed
 * in onRequestPermissionsResult through selectedPosition. It then either writes the asset stream
 * to WallpaperManager or copies the asset to the pictures folder, resolves a MediaStore content
 * URI and offers it through an ACTION_ATTACH_DATA chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast for a wallpaper change that arrives while
 * wallpaperPending is set.
 */
package com.mivorio.dev743350.app940464;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handles photo gallery pages.
 *
 */
public class Gallery196248 extends MivorioActivity implements OnPhotoClickListener
{
	/**
	 * Static because the static nested PhotoViewHolder reads it when it decides which menu entries
	 * to offer.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Read once, when the class loads, so later changes to the build flag do not affect a running
	 * process.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	/**
	 * Shared by all instances; only shouldShowInterstitial uses it.
	 */
	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

	private int pendingIndex = -1;
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or after the toast,
	 * so only a change that arrives while it is set is reported.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Inner, not static, so it can read and clear the activity's wallpaperPending flag.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared so that later wallpaper changes from other apps raise no toast.
				wallpaperPending = false;
			}
		}
	}

	/**
	 * itemSize and columnCount are derived from the display in onCreate and stay zero when the
	 * layout has no recycler.
	 */
	private int itemSize = 0;
	private int columnCount = 0;
	int themeId = -1;
	/**
	 * 1 selects a grid with columnCount columns; 0 or any other value selects a vertical list.
	 */
	private int layoutType = 1;

	GalleryAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Saves a photo to the local file system.
	 */
	private Uri copyAssetToPictures(int photoIndex, boolean inWallpaperRotation)
	{
		String assetPath = getPhotoAssetPath(photoIndex);
		if (assetPath == "")
		{
			return null;
		}
		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null)
		{
			return null;
		}
		Uri fileUri = null;
		String fileName = assetUri.getLastPathSegment();
		// The extension keeps its dot, so an asset named sunset.jpg gives ".jpg".
		String fileExtension = fileName.substring(fileName.lastIndexOf("."));
		File parentDir;
		// setAsWallpaper passes true, so the base name becomes "wallpaper" while the asset's
		// extension is kept; repeated copies become wallpaper.jpg, wallpaper1.jpg and so on.
		if (inWallpaperRotation)
		{
			if (fileName == null || "".equals(fileName))
			{
				fileName = "wallpaper";
				fileExtension = ".jpg";
			}
			else
			{
				fileExtension = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			}
		}
		else
		{
			if (fileName == null || "".equals(fileName))
			{
				fileName = "image";
				fileExtension = ".jpg";
			}
		}

		/*
		 * Requires Android 2.2 or later to call getExternalStoragePublicDirectory.
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			// From API 8 on, the folder sits inside the public Pictures directory.
			parentDir = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Chistes Cortos y Gratis :-)");
		}
		else
		{
			// Before API 8 the same Pictures path is built by hand under the external storage
			// root.
			File storageDir = Environment.getExternalStorageDirectory();
			parentDir = new File(storageDir + File.separator + "Pictures" + File.separator + "Chistes Cortos y Gratis :-)");
		}
		if (!parentDir.exists())
		{
			parentDir.mkdirs();
		}
		String targetPath = parentDir.getAbsolutePath();
		if (targetPath != null)
		{
			targetPath = uniqueFilePath(targetPath, fileName, fileExtension);
		}

		if (targetPath != null)
		{
			fileUri = Uri.parse(targetPath);
		}

		File targetFile = null;
		if (fileUri != null)
		{
			targetFile = new File(fileUri.getPath());
		}

		if (targetFile != null)
		{
			try
			{
				AssetFileDescriptor descriptor = getResources().getAssets().openFd(assetPath);
				copyAsset(descriptor, targetFile);
				// The scan request asks the media scanner to index the copy, which lets
				// setAsWallpaper find it in MediaStore by path.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
			}
			catch (IOException ioex)
			{
				ioex.printStackTrace();
				// A partial copy is deleted so no broken image stays in the folder.
				targetFile.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		return fileUri;
	}

	private static String uniqueFilePath(String parentDir, String fileName, String fileExtension)
	{
		File uniqueFile = null;
		int fileNumber = 0;
		String currentName = fileName + fileExtension;
		uniqueFile = new File(parentDir, currentName);
		while (uniqueFile.exists())
		{
			currentName = fileName + (++fileNumber) + fileExtension;
			uniqueFile = new File(parentDir, currentName);
		}
		return "file://" + parentDir + File.separator + currentName;
	}

	/**
	 * Copies the asset in 8 KiB chunks; read and close errors are printed and rethrown to the
	 * caller.
	 */
	private static void copyAsset(AssetFileDescriptor assetDescriptor, File destinationFile) throws IOException
	{
		InputStream is = null;
		OutputStream os = null;
		try
		{
			byte[] buffer = new byte[8192];
			int length;
			is = new BufferedInputStream(assetDescriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destinationFile));
			while ((length = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, length);
			}
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace();
			throw ioex;
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
				}
				if (os != null)
				{
					os.close();
				}
			}
			catch (IOException ioex)
			{
				ioex.printStackTrace();
				throw ioex;
			}
		}
	}

	/**
	 * Maps a grid position to the full-size asset path inside the gallery folder; an empty array
	 * entry gives "", and an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoAssetPath(int photoIndex)
	{
		Resources r = getResources();
		String[] filenameArray = r.getStringArray(R.array.Gallery196248_photo_files);
		if (!filenameArray[photoIndex].isEmpty())
		{
			return "Gallery196248" + File.separator + "gallery_940464_743350_196248" + File.separator + filenameArray[photoIndex];
		}
		else
		{
			return "";
		}
	}

	/**
	 * Attempts to set the photo as a wallpaper.
	 */
	private void setAsWallpaper(int photoIndex)
	{
		// Does nothing when wallpapers are disabled in the build.
		if (!wallpaperEnabled)
		{
			return;
		}

		boolean fallbackUsed = false;
		// The fallback flag only matters below API 9; from API 9 on the chooser path is always
		// taken.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
		{
			fallbackUsed = WallpaperFallback.isEnabled();
		}
		else
		{
			fallbackUsed = false;
		}

		// Below API 9 with no fallback, the asset bytes go straight to WallpaperManager with no
		// file copy.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !fallbackUsed)
		{
			String assetPath = getPhotoAssetPath(photoIndex);
			if (assetPath == "")
			{
				return;
			}
			try
			{
				// Raised before setStream so the change broadcast caused by this write finds it
				// set.
				wallpaperPending = true;
				InputStream is = getResources().getAssets().open(assetPath);
				WallpaperManager.getInstance(this).setStream(is);
				is.close();
			}
			catch (IOException ioex)
			{
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		else if (wallpaperEnabled)
		{
			String assetPath = getPhotoAssetPath(photoIndex);
			if (assetPath == "")
			{
				return;
			}
			// Passing wallpaperEnabled, which is true here, makes the copy use the "wallpaper"
			// base name.
			Uri fileUri = copyAssetToPictures(photoIndex, wallpaperEnabled);
			Uri contentUri = null;
			Cursor cursor;
			String imagePath;

			File imageFile = new File(fileUri.getPath());
			imagePath = imageFile.getAbsolutePath();

			// Looks for a MediaStore row whose DATA column equals the copy's absolute path, which
			// exists once the scanner has indexed the file.
			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					MediaStore.Images.Media.DATA + "=? ",
					new String[] { imagePath }, null);

			if (cursor != null && cursor.moveToFirst())
			{
				// The content URI is EXTERNAL_CONTENT_URI with the row id appended, for example
				// .../images/media/42.
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				contentUri = Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(id));

			}
			else if (imageFile.exists())
			{
				// No indexed row yet but the copy exists, so a row is inserted here instead of
				// waiting for the scanner.
				ContentValues values = new ContentValues();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				{
					// Before Android 10 the new row simply points at the existing copy through its
					// path.
					values.put(MediaStore.Images.Media.DATA, imagePath);
				}
				else
				{
					// From Android 10 MediaStore refuses _data: the row gets a file of its own in
					// the copy's folder, filled below with the copy's bytes.
					values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
					values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + imageFile.getParentFile().getName());
				}
				contentUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				if (contentUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				{
					try (OutputStream os = getContentResolver().openOutputStream(contentUri))
					{
						java.nio.file.Files.copy(imageFile.toPath(), os);
					}
					catch (IOException ioex)
					{
						ioex.printStackTrace();
					}
				}
			}
			// Closed on every path, whether or not a row was found.
			if (cursor != null)
			{
				cursor.close();
			}

			if (contentUri != null)
			{
				// ACTION_ATTACH_DATA lets the user pick an app that applies the image, for example
				// as wallpaper; the grant flags let that app open the content URI.
				Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				wallpaperIntent.setDataAndType(contentUri, "image/*");
				wallpaperIntent.putExtra("mimeType", "image/*");
				wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
				// NEW_TASK starts the chooser in a task of its own.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try
				{
					startActivity(chooser);
				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					// When no app accepts the chooser intent, the fallback screen is shown if
					// available; otherwise the asset is written directly to WallpaperManager as on
					// old devices.
					if (WallpaperFallback.isAvailable())
					{
						WallpaperFallback.show(this);
						return;
					}
					try
					{
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager.getInstance(Gallery196248.this).setStream(is);
						is.close();
					}
					catch (IOException ioex)
					{
						wallpaperPending = false;
						Toast.makeText(Gallery196248.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					catch (NullPointerException npe)
					{
					}
				}
			}
		}
	}

	/**
	 * Set to 2 before asking for storage access; the rationale dialog uses it as the request code.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the long-pressed position across the permission request so onRequestPermissionsResult
	 * can set the same photo.
	 */
	private int selectedPosition;

	/**
	 * Static, so it holds its own Resources and listener instead of reaching into the activity.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter
	{
		private ImageCache imageCache = null;
		/**
		 * Thumbnails come from a separate names array; position n here and in the full-size array
		 * are taken to be the same photo.
		 */
		int photoIndexArrayId = R.array.Gallery196248_photo_index_files;
		String[] photoPaths;
		private final LayoutInflater inflater;
		private OnPhotoClickListener clickListener;
		Resources resources;

		// Thumbnail size is flexible depending on screen dimensions.
		private int thumbSize;

		public GalleryAdapter(Context context, int photoSize, OnPhotoClickListener gridListener)
		{
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoPaths = resources.getStringArray(photoIndexArrayId);
			thumbSize = photoSize;
			clickListener = gridListener;
		}

		/**
		 * Returns the number of photos in this gallery.
		 */
		public final int getItemCount()
		{
			// The thumbnail names array fixes the number of grid cells.
			return photoPaths.length;
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private OnPhotoClickListener clickListener;

			public PhotoViewHolder(View thumbnailView, int thumbSize, OnPhotoClickListener listener)
			{
				super(thumbnailView);
				clickListener = listener;
				thumbnailView.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled)
				{
					thumbnailView.setOnCreateContextMenuListener(this);
				}
				thumbnail = thumbnailView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Forces a square thumbSize by thumbSize cell, matching the column width
					// computed in onCreate.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(lp);
				}
			}

			public final void onClick(View v)
			{
				if (clickListener != null)
				{
					int position = getAdapterPosition();
					clickListener.openPhoto(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position is stored as the menu item id; group 1 means wallpaper and group 3
				// means share, which onContextItemSelected switches on.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int viewType)
		{
			View v = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(v, thumbSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder cell = (PhotoViewHolder)holder;
			if (cell != null && cell.thumbnail != null)
			{
				// Same folder as getPhotoAssetPath, but with the thumbnail file name.
				String assetPath = "Gallery196248" + File.separator + "gallery_940464_743350_196248" + File.separator + photoPaths[position];
				ImageLoadTask task = new ImageLoadTask(cell.thumbnail, assetPath);
				// The tag records which asset the view is waiting for; it is cleared when the
				// cache already has the bitmap, and otherwise stays set while the task handed to
				// getBitmap handles it.
				cell.thumbnail.setTag(assetPath);
				BitmapDrawable bd = imageCache.getBitmap(assetPath, task);
				if (bd != null)
				{
					cell.thumbnail.setImageDrawable(bd);
					cell.thumbnail.setTag(null);
				}
			}
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered before any wallpaper can be set from this screen and unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		// The theme is resolved once; a later onCreate on the same instance keeps the first value.
		if (themeId == -1)
		{
			themeId = ThemeResolver.getThemeId(this);
		}
		setupActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// The cell edge is a third of the shorter screen side, and columns are rounded up. For
			// 1080x1920: edge 360, 1080/360 = 3 columns, itemSize 360. For 1920x1080: edge 360,
			// 1920/360 = 5.33, so 6 columns and itemSize 320.
			int disp = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth()/disp;
			if (columnCount < (double)display.getWidth()/disp)
			{
				columnCount++;
			}
			itemSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutType)
			{
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new GalleryAdapter(this, itemSize, this);
			if (layoutType == 1)
			{
				// Spacing is added only to the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public final void refreshContentAd()
	{
		super.refreshContentAd();
		// Reloads the ad into the same container used in onCreate.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public final void openPhoto(int position)
	{
		try
		{
			// The content page is loaded by name; if that class is missing the exception is
			// swallowed and the tap does nothing.
			Class<?> photoPageClass = Class.forName("com.mivorio.dev743350.app940464.Gallery196248_Content");
			Intent intent = new Intent(this, photoPageClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The content page reads the tapped position from the index_position extra.
			intent.putExtra("index_position", position);
			ContentLauncher.launch(this, intent);
		}
		catch (ClassNotFoundException cnfe)
		{
		}
	}

	@Override
	protected final boolean shouldShowInterstitial()
	{
		return( helper.shouldShow(this, "none") );
	}

	@Override
	protected final void initLayout()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final boolean isContentAdEnabled()
	{
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return( super.onCreateOptionsMenu(menu) );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return( super.onOptionsItemSelected(item) );
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// An id of -1 carries no grid position, so it is left to the base class.
		if (item.getItemId() == -1)
		{
			return super.onContextItemSelected(item);
		}

		// The id is the position within the grid.
		int position = item.getItemId();
		switch (item.getGroupId())
		{
		case 1: // Set Wallpaper
			if (!wallpaperEnabled)
			{
				return true;
			}
			// Code 2 must match the value that onRequestPermissionsResult checks.
			permissionRequestCode = 2;
			selectedPosition = position;
			if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED)
			{
				// When Android advises a rationale, the request is only made after the user
				// presses OK in the dialog; Cancel drops it.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					final String message = getString(R.string.file_save_permission_request);

					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery196248.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
							default:
								break;
							}
						}
					};

					android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
					alert.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
				}
				else
				{
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
				}
			}
			else
			{
				// With storage access already granted, the wallpaper is set at once.
				setAsWallpaper(selectedPosition);
			}
			return true;
		// Group 2 is consumed without any action.
		case 2:
			return true;
		case 3: // Share
			if (!shareEnabled)
			{
				return true;
			}
			Intent shareIntent = getShareIntent(position);
			if (shareIntent != null)
			{
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Builds a share chooser that streams the asset through the app's FileAssetProvider content
	 * URI; returns null when sharing is off or the photo's entry is empty. The MIME type is always
	 * image/jpeg.
	 */
	private Intent getShareIntent(int photoIndex)
	{
		Intent shareIntent = null;
		if (shareEnabled)
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String assetPath = getPhotoAssetPath(photoIndex);
			if (assetPath != "")
			{
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev743350.app940464" + ".provider.FileAssetProvider/" + assetPath));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
			else
			{
				shareIntent = null;
			}
		}
		return shareIntent;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public final String[] getActivityClassNames()
	{
		Resources r = getResources();
		// Class names come from a resource array the base activity uses.
		return (r.getStringArray(R.array.activity_000_classes));
	}

	@Override
	protected final String getActivityTitle()
	{
		return( getString(R.string.Gallery196248_activity_title) );
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults)
	{
		// Only request code 2 is handled here; a denial or an empty result from a cancelled
		// request does nothing.
		if (requestCode == 2)
		{
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			{
				setAsWallpaper(selectedPosition);
			}
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}

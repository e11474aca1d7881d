/*
 * Runs a share screen. The constructor turns the intent's "imageUriList" extra into an array of
 * image models, one per URI and in the same order, and sets up banner and interstitial ads. Grid
 * callbacks then call updateSelection, which keeps selectedList in step with each item's selected
 * flag and rebuilds a read-only EXIF catalogue for it. shareFile shares either the first selected
 * image or a zip of the whole selection, which ZipSaveTask writes to a fixed file under DCIM. The
 * feedback callbacks store a preference flag and then open the app's store page or a mail
 * composer.
 */
package app.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import exif.catalogue.CataloguePresenter;
import exif.catalogue.CataloguePresenterInterface;
import app.exif.core.ExifCore;
import app.feedback.FeedbackPresenter;
import c.h.a.model.ImageItem;
import app.imagetext.recycler.ImageTextPresenter;
import ads.RateDialog;
import app.util.AdPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.exifCore.ExifCoreImpl;
import com.ZenneZo.photoexifeditor.exifCore.ImagesToProcessDataModel;
import com.ZenneZo.photoexifeditor.main.MainActivity;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * As catalogue model listener it ignores edit requests, which matches the non-editable catalogue
 * built in updateSelection. As feedback listener it handles the positive and negative buttons.
 */
public class ShareController implements ShareTarget, CataloguePresenterInterface.ModelListener, FeedbackPresenter.Listener
{
   /**
    * Holds one model per incoming URI, in intent order, and grid position N is taken to be
    * images[N]. A slot stays null if building its model threw.
    */
   public ImagesToProcessDataModel[] images;
   /**
    * Held weakly so the controller does not keep the activity alive. get() returns null once the
    * activity is collected, which is why most entry points test it first.
    */
   public WeakReference<Context> contextRef;
   public WeakReference<ShareView> viewRef;
   /**
    * These are the application's default preferences, so the feedBack flag is shared across the
    * whole app.
    */
   public SharedPreferences prefs;
   /**
    * One editor is reused by both feedback handlers, and each commits straight after putting the
    * flag.
    */
   public SharedPreferences.Editor prefsEditor;
   public ExifCore exifCore = null;
   public FeedbackPresenter feedbackPresenter;
   /**
    * Created and loaded only when the app is not ad-free and otherwise stays null. shareFile
    * touches it only after the same AdPolicy check.
    */
   public InterstitialAd interstitialAd;
   public ImageTextPresenter.OnItemSwipedListener toggleListener;
   public ImageTextPresenter.OnItemRemovedListener selectionListener;
   public ImageTextPresenter gridPresenter;
   /**
    * Fresh URI-only copies of selectedList, rebuilt by updateSelection for each EXIF load.
    */
   public ImagesToProcessDataModel[] selectedImages;
   /**
    * Kept in selection order. That order sets the zip entry order, and index 0 is the image that
    * shareFile shares when isImage is true.
    */
   public ArrayList<ImagesToProcessDataModel> selectedList = new ArrayList<ImagesToProcessDataModel>();
   public ArrayList<ImageItem> gridItems = new ArrayList<ImageItem>();
   /**
    * Rebuilt on each non-empty selection change, and left null if the rebuild throws after it has
    * been cleared.
    */
   public CataloguePresenter catalogue;
   public long timestamp = 0;
   /**
    * Stays true until a zip has been built and handed to shareFile.
    */
   public boolean isPending = true;

   public ShareController(ShareArgs args)
   {
      // Context and view required
      if (args.context == null)
      {
         // Each failed check throws, so a constructed controller always has a context, a view and
         // an intent.
         throw new RuntimeException("Context Cannot be null");
      }
      else
      {
         contextRef = new WeakReference<>(args.context);
      }

      // The context itself must implement ShareView, so callers pass the activity as both.
      if (args.context instanceof ShareView)
      {
         this.viewRef = new WeakReference((ShareView) args.context);
      }
      else
      {
         throw new RuntimeException("ShareImageViewInterface not implemented");
      }

      // The intent carries the list of image URIs to share
      if (args.intent == null)
      {
         throw new RuntimeException("Intent value Cannot be null");
      }

      exifCore = new ExifCoreImpl();
      // Each URI becomes one model at the same index; for example, three URIs fill images[0],
      // images[1] and images[2], which match grid positions 0 to 2.
      ArrayList<Uri> imageURIList = args.intent.getExtras().getParcelableArrayList("imageUriList");

      images = new ImagesToProcessDataModel[imageURIList.size()];
      for (int index = 0; index < imageURIList.size(); index++)
      {
         try
         {
            ImagesToProcessDataModel imagesToProcessDataModel = new ImagesToProcessDataModel();
            imagesToProcessDataModel.setImageURI(imageURIList.get(index));
            images[index] = imagesToProcessDataModel;
         }
         catch (Exception e)
         {
            // A failure is only printed and leaves images[index] null, and the loop goes on to
            // fill the remaining slots.
            e.printStackTrace();
         }
      }

      prefs = PreferenceManager.getDefaultSharedPreferences(args.context.getApplicationContext());
      prefsEditor = prefs.edit();


      // When ads are allowed, the banner always loads and an interstitial is preloaded for
      // shareFile.
      if (!AdPolicy.isAdFree(contextRef.get()))
      {
         if (args.adView != null)
         {
              AdRequest adRequest = new AdRequest.Builder().build();
            args.adView.loadAd(adRequest);

            // The banner request has already been sent, so a disabled banner still loads but stays
            // GONE.
            if (!AdPolicy.isBannerEnabled(contextRef.get()))
            {
               args.adView.setVisibility(View.GONE);
            }

         }

            // Created even when there is no adView, so shareFile can still show it after sharing.
            interstitialAd = new InterstitialAd(contextRef.get());
            interstitialAd.setAdUnitId(contextRef.get().getResources().getString(R.string.interstitial_ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

      }
      else
      {
         // When the app is ad-free, the banner is hidden and no interstitial is created.
         if (args.adView != null)
         {
            args.adView.setVisibility(View.GONE);
         }

      }

   }

   /**
    * position must be valid for both gridPresenter and images. A true flag appends
    * images[position]; a false flag removes its first equal entry. Repeated calls while selected
    * add duplicates.
    */
   public final void updateSelection(int position) {
        /*
          Adds or removes the image depending on its selection state,
          then rebuilds the EXIF catalogue for the current selection
         */
      if(gridPresenter.getItem(position).selected) {
         selectedList.add(images[position]);
      }else{
         selectedList.remove(images[position]);
      }

      // If the activity is gone, the list is still updated but no catalogue is built.
      if (contextRef.get() != null) {
         // safe to invoke methods on the context here

         if(selectedList.size() > 0) {
            try {
               // Cleared first, so if any step below throws, catalogue stays null and the view
               // keeps what it last showed.
               catalogue = null;

               selectedImages = new ImagesToProcessDataModel[selectedList.size()];

               // Copies only the URI of each selected model; for example, two selected images give
               // a two-element selectedImages in selection order.
               for (int newIdx = 0; newIdx < selectedList.size(); newIdx++) {
                  ImagesToProcessDataModel imagesToProcessDataModel = new ImagesToProcessDataModel();

                  imagesToProcessDataModel.setImageURI(selectedList.get(newIdx).getImageURI());

                  selectedImages[newIdx] = imagesToProcessDataModel;
               }

               // EXIF is read on the calling thread for every selected image each time the
               // selection changes, not just for the toggled one.
               ArrayList<ExifDataModel> exifData = ((ExifCoreImpl) this.exifCore).loadExifData(contextRef.get(), selectedImages);

               CataloguePresenter.CatalogueBuilder catalogueBuilder =
                       new CataloguePresenter.CatalogueBuilder(contextRef.get(), exifData, this);

               catalogueBuilder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
               catalogueBuilder.simpleFontPath = "ROBOTO-REGULAR_0.TTF";
               // Shown read-only: onEditRequested ignores edits.
               catalogueBuilder.editable = false;

               this.catalogue = new CataloguePresenter(catalogueBuilder);
               // The presenter's view field is cast to View so the screen can place it.
               viewRef.get().showExifAttributeCatalogueView((View) this.catalogue.view);

            } catch (Exception e) {
               e.printStackTrace();
            }
         }else{
            // An empty selection hands null to the view instead of a catalogue.
            viewRef.get().showExifAttributeCatalogueView(null);
         }
      }
   }







   @Override
   public void onEditRequested(ExifDataModel exifDataModel) {}

   //Feedback

   @Override
   public void onPositiveTab()
   {
      if (contextRef.get() != null)
      { // make sure the Activity still exists

         // The cast to Activity is needed for startActivityForResult, since the constructor only
         // checked for ShareView.
         Activity activity = (Activity) contextRef.get();

         if (activity != null)
         {
            // The flag is committed before the store page opens, so it is stored by the time the
            // user leaves.
            prefsEditor.putBoolean("feedBack", true);
            prefsEditor.commit();
            // The store address is built from this app's package name and opened with ACTION_VIEW.
            String url = "https://play.google.com/store/apps/details?id=" + contextRef.get().getPackageName();
            Intent RatingIntent = new Intent(Intent.ACTION_VIEW);
            RatingIntent.setData(Uri.parse(url));
            activity.startActivityForResult(RatingIntent, 1924);
         }
      }
      // The view is told that feedback is done whether or not the activity was still alive.
      if (viewRef.get() != null)
      {
         viewRef.get().onFeedbackDone();
      }
   }

   /**
    * CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and clears the activities
    * above it instead of stacking a new one. This activity then finishes.
    */
   public void returnToMain()
   {
      if (contextRef.get() != null)
      { // make sure the Activity still exists

         Activity activity = (Activity) contextRef.get();
         if (activity != null)
         {
            Intent startMainActivityFromFeedback = new Intent(contextRef.get().getApplicationContext(), MainActivity.class);
            startMainActivityFromFeedback.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startMainActivityFromFeedback.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contextRef.get().startActivity(startMainActivityFromFeedback);
            activity.finish();
         }
      }
   }

   @Override
   public void onNegativeTab()
   {
      if (contextRef.get() != null)
      { // make sure the Activity still exists

         Activity activity = (Activity) contextRef.get();
         if (activity != null)
         {
            prefsEditor.putBoolean("feedBack", true);
            prefsEditor.commit();
            // Subject and body are passed through Uri.encode so that spaces and symbols survive
            // inside the mailto query string.
            String subject = contextRef.get().getResources().getString(R.string.app_name) + " V1.1 2";
            String bodyText = contextRef.get().getResources().getString(R.string.email_msg);
            String mailTo = "mailto:" + contextRef.get().getResources().getString(R.string.deleveloper_mail) +
                    "?cc=" + "" +
                    "&subject=" + Uri.encode(subject) +
                    "&body=" + Uri.encode(bodyText);

            // ACTION_SENDTO with a mailto URI is handled only by mail apps. If none is installed,
            // the catch below shows a toast.
            Intent email_intent = new Intent(Intent.ACTION_SENDTO);
            email_intent.setData(Uri.parse(mailTo));

            try
            {
               activity.startActivityForResult(email_intent, 1924);
            }
            catch (ActivityNotFoundException e)
            {
               Toast.makeText(contextRef.get(), contextRef.get().getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
            }
         }
      }
      if (viewRef.get() != null)
      {
         viewRef.get().onFeedbackDone();
      }
   }


   /**
    * filePath is read only for zips. An image share passes the first selected image's input stream
    * to AdPolicy.streamToFile and shares the file it returns. Every failure is printed and
    * swallowed, so the caller gets no signal.
    */
   public final void shareFile(String filePath, boolean isImage) {
      try{
         File f;
         final Intent share = new Intent(Intent.ACTION_SEND);

         if(isImage) {
            //image
            f = AdPolicy.streamToFile(contextRef.get().getContentResolver().openInputStream(selectedList.get(0).getImageURI()));
            share.setType("image/*");
         }else{
            //zip
            f = new File(filePath);
            share.setType("application/zip");

         }

         share.putExtra(Intent.EXTRA_SUBJECT,
                 contextRef.get().getResources().getString(R.string.app_name));


         // Grant every app that can handle the share intent access to the file
         Uri uri = FileProvider.getUriForFile(contextRef.get().getApplicationContext(),contextRef.get().getApplicationContext().getPackageName() + ".provider",
                 f);
         // getUriForFile throws if no provider with the package-name-plus-".provider" authority
         // covers the file, which ends in the catch. Read and write access is granted to each
         // package that resolves the intent, since the chooser does not reveal its target
         // beforehand.
         final List<ResolveInfo> resInfoList =
                 contextRef.get().getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
         for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            contextRef.get().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         }
         share.putExtra(Intent.EXTRA_STREAM, uri);

         // startActivity returns at once, so the ad or rate dialog below appears while the chooser
         // opens.
         contextRef.get().startActivity(Intent.createChooser(share,
                 contextRef.get().getString(R.string.share_via).toString()));

         if (!AdPolicy.isAdFree(contextRef.get()))
         {
            // Show the interstitial if it is loaded, otherwise the rate prompt
            if (interstitialAd.isLoaded())
            {
               interstitialAd.show();
            }
            else
            {
               // With no interstitial loaded, a true shouldShowPrompt calls the static
               // RateDialog.show; otherwise a new RateDialog instance is shown.
               if (RateDialog.shouldShowPrompt()) {
                  RateDialog.show(
                          contextRef.get().getApplicationContext(),
                          contextRef.get().getPackageName(),
                          contextRef.get().getResources().getString(R.string.dev_name));

               } else {
                  RateDialog mDialog = new RateDialog(
                          contextRef.get().getApplicationContext(),
                          contextRef.get().getPackageName(),
                          contextRef.get().getResources().getString(R.string.dev_name));

                  mDialog.show();
               }
            }
         }

      }catch(Exception e){
         e.printStackTrace();
      }
   }


   // Writes the given images into a zip archive, each entry named by the image's display name.
   // Any failure deletes the archive and is thrown to the caller.
   public static void zipImages(ShareController shareController, Context context, ArrayList<ImagesToProcessDataModel> selectedList, File filePath) throws IOException
   {
      // Declared outside the try so that the catch can close a half-written stream before it
      // deletes the file.
      ZipOutputStream out = null;
      try {

         FileOutputStream dest = new FileOutputStream(filePath);

         out = new ZipOutputStream(new BufferedOutputStream(dest));

         // One 2048-byte buffer is reused for every entry; for example, a 5000-byte image is
         // copied as 2048, 2048 and then 904 bytes.
         byte data[] = new byte[2048];

         for(int index = 0;  index < selectedList.size(); index ++) {

            // Image bytes are read through shareController's context, while names are queried
            // through the context argument.
            ParcelFileDescriptor parcelFileDescriptor =
                    shareController.contextRef.get().getContentResolver().openFileDescriptor(selectedList.get(index).getImageURI(), "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            FileInputStream fi = new FileInputStream(fileDescriptor);
            BufferedInputStream origin = new BufferedInputStream(fi, 2048);

            String name = null;
            Uri imageUri = selectedList.get(index).getImageURI();
            // Queries the provider for all columns but reads only DISPLAY_NAME from the first row.
            Cursor c = context.getContentResolver().query(imageUri,
                    null, null, null, null, null);
            try {
               if (c != null && c.moveToFirst()) {

                  int displayNameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                  if (!c.isNull(displayNameIndex)) {
                     name = c.getString(displayNameIndex);
                  }

               }
            } finally {
               if (c != null) c.close();
            }
            // A provider that gives no display name leaves the entry named by the uri's last
            // segment.
            if (name == null) name = imageUri.getLastPathSegment();


            // ZipOutputStream rejects a repeated entry name. Two images with the same display
            // name, or one image selected twice, make putNextEntry throw, and the whole archive is
            // then deleted.
            ZipEntry entry = new ZipEntry(name);
            out.putNextEntry(entry);

            int count;

            while ((count = origin.read(data, 0, 2048)) != -1) {
               out.write(data, 0, count);
            }
            // Each image's stream and descriptor are closed once its bytes are copied, before the
            // next image is opened.
            origin.close();

            parcelFileDescriptor.close();
         }
         // Closing finishes the archive and writes its central directory, and the file is not a
         // readable zip until then.
         out.close();

      } catch(Exception e) {
         // A partial archive is not shared: it is deleted and the failure goes to the caller.
         e.printStackTrace();
         if (out != null) {
            try {
               out.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }
         filePath.delete();
         // Any exception, not only an IOException, is wrapped, so callers need to catch
         // IOException alone.
         throw new IOException(e);
      }

   }


   /**
    * This inner task reads the controller's contextRef and selectedList directly and calls
    * shareFile when it finishes. AsyncTask runs onPreExecute on the UI thread, then doInBackground
    * on a worker thread, then onPostExecute on the UI thread.
    */
   public class ZipSaveTask extends AsyncTask<Void, Integer, String> {

      public File zipFile = null;

      /**
       * Created only if the activity is alive, which is why onPostExecute checks it for null.
       */
      public ProgressDialog mProgress = null;

      public ZipSaveTask(SelectionListener selectionListener) {}

      @Override
      public String doInBackground(Void... unused) {
         // An empty string tells onPostExecute that the zip failed.
         String  filePath = "";

         try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File photoExifEditorDir = new File(dir, "Photo Exif Editor");

            photoExifEditorDir.mkdirs();
            // The archive always has the same name in the same folder, so each run deletes and
            // replaces the previous one.
            zipFile = new File(photoExifEditorDir, "PhotoExifEditor.zip");

            if(zipFile.exists()) {
               zipFile.delete();
            }
            zipFile.createNewFile();
            // zipImages throws when any image could not be written, so a non-empty path means
            // the archive is complete.
            zipImages(ShareController.this, contextRef.get(), selectedList, zipFile);
            filePath = zipFile.getAbsolutePath();
         } catch (IOException e) {
            e.printStackTrace();
         }

         return filePath;
      }

      @Override
      public void onPostExecute(String filePath) {
         if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
         }
         // Only a non-empty path, which means a complete archive, is shared. A failure leaves
         // isPending true and shares nothing.
         if(!filePath.equals("")) {
            isPending = false;
            shareFile(filePath, false);
         }
      }

      @Override
      public void onPreExecute() {
         super.onPreExecute();
         if (contextRef.get() != null)
         { // make sure the Activity still exists

            mProgress = new ProgressDialog(contextRef.get(), R.style.AppCompatAlertDialogStyle);
            mProgress.setMessage(contextRef.get().getResources().getString(R.string.plzwait));

            mProgress.setCancelable(false);
            mProgress.show();

         }

      }
   }

   // Holds the arguments needed to create the controller
   public static final class ShareArgs
   {

      /**
       * Must also implement ShareView, or the controller's constructor throws.
       */
      public final Context context;
      public final Intent intent;

      /**
       * May be null, in which case the constructor skips all banner handling.
       */
      public final AdView adView;

      public ShareArgs(Context context, Intent intent, AdView adView, SelectionListener selectionListener)
      {
         this.context = context;
         this.intent = intent;
         this.adView = adView;
      }
   }
}

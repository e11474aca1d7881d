package com.ZenneZo.photoexifeditor.exifCore;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.util.AdPolicy;

import app.exif.core.ExifCore;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import java.io.FileDescriptor;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** This class is the concrete implementation of its parent ExifCore interface.
 * The loadExifData / writeExifData methods act as beacon calls for native Java Native Interface
 * methods.
 */
public class ExifCoreImpl implements ExifCore {


    /** This method accepts an array of ImagesToProcessDataModel reference objects
     * which are used for loading **exif data** from a JNI layer.
     *
     *
     * @param ctx is the context reference object passed to the method.
     * @param models is ImagesToProcessDataModel[] reference which is holding the file descriptors and actual URi to each file.
     * @return <code>ArrayList<ExifDataModel></code>
     *
     * @see ExifDataModel
     * @see ImagesToProcessDataModel
     */
    @Override
    public ArrayList<ExifDataModel> loadExifData(Context ctx, ImagesToProcessDataModel[] models) throws IOException {
        // Stays null, not an empty list, when there are no models or no context, so callers must
        // handle a null result.
        ArrayList<ExifDataModel> exifData = null;

        //log the invocation ( for debug purposes )
        Log.i("ExifCore", " ExifCoreNative -"+stringFromJNI());

        if(models.length > 0 && ctx != null){

            FileDescriptor [] fdArray = new FileDescriptor[models.length];
            ParcelFileDescriptor pfd;

            // The descriptors opened so far are closed even when opening one or the native call
            // fails.
            try {
                //get file descriptor from id and place it in array
                for(int i = 0; i<models.length; i++) {
                    // Each image is opened read-only and its descriptor is kept on its model so it can
                    // be closed after the native call. A URI that cannot be opened throws out of this
                    // method.
                    pfd = ctx.getContentResolver()
                            .openFileDescriptor(models[i].getImageURI(), "r");

                    models[i].setFileDescriptor(pfd);
                    // fdArray[i] always belongs to models[i], in the same order as the models array.
                    fdArray[i] = (models[i].getFileDescriptor());
                }

                //call JNI interface to get exif data
                exifData = getExifDataFromNative( fdArray );

            } finally {
                //close all file descriptors
                for(int i = 0; i<models.length; i++) {
                    // Descriptors are closed only after the native call has returned, because the
                    // native code reads through them.
                    if (models[i].getParcelFileDescriptor() != null) models[i].getParcelFileDescriptor().close();
                }
            }
        }
        return exifData;
    }


    /**
     * writeExifData treats a nonzero result as a successful save.
     */
    public native int saveExifDataNative(ImagesToProcessDataModel rImgObj, ArrayList<String> data );

    /** This method is a concrete implementation for the corresponding method located at
     * ExifCore interface.
     *
     * This method is used for writing / saving exif data changes back to the images.
     * Unless saveToOriginal is set, each image is first copied with copyImage() of the
     * AdPolicy class and the changes are written to the copy; a copy that could not be
     * saved is deleted again.  When the captured time was changed, the file time is
     * updated with setFileTime().
     *
     * @param rCtx is the context reference object passed to the method.
     * @param imgProcessingList holds the images to save the changes to.
     * @param changeList holds the exif attributes; only changed ones are written.
     * @param saveToOriginal whether the original images are modified instead of copies.
     * @throws Exception if any of the images could not be saved.
     */
    @Override
    public void writeExifData(Context rCtx, ImagesToProcessDataModel[] imgProcessingList, ArrayList<ExifDataModel> changeList, boolean saveToOriginal) throws Exception {

        // Holds the changed CapturedTime value, and stays null when the capture time was not
        // changed.
        String imgDate = null;

        if(imgProcessingList.length > 0 && rCtx != null){
            ArrayList<String> dataList = new ArrayList<>();

            //prepare the list that we will send back over jni bridge
            for(int i=0; i<changeList.size(); i++) {
                ExifDataModel t = changeList.get(i);
                if(t.isValueChanged()){
                    // Each entry is the tag, the literal "Value:" and the value, e.g. tag "Make"
                    // with value "X" gives "MakeValue:X". Only changed attributes are sent, and
                    // the same list is written to every image.
                    dataList.add( t.getTag() + "Value:" + t.getValue() );

                    if( t.getTag().equals("CapturedTime") ){
                        imgDate = t.getValue();
                    }

                }
            }

            Uri originUri;

            ParcelFileDescriptor pfd;
            int operation;
            boolean copyShouldbeAttempted;
            boolean saved;
            boolean succeeded = true;
            for(int i=0; i < imgProcessingList.length; i++) {
                // The original URI is kept so the model can point back to it if saving to the copy
                // fails.
                originUri = imgProcessingList[i].getImageURI();
                // 0 means continue with this image and 1 means it failed. A failure does not stop
                // the loop, so the remaining images are still processed.
                operation = 0;
                //1.create duplicate image with copy
                copyShouldbeAttempted = !saveToOriginal;
                if (copyShouldbeAttempted) {
                    try {
                        Uri copiedImage = AdPolicy.copyImage(imgProcessingList[i].getImageURI(), rCtx, "PhotoExif");

                        //use the copy if one was made, otherwise mark this image as failed
                        if (copiedImage != null) {
                            // From here on the model points at the copy, so the save and the file
                            // time apply to the copy and not the original.
                            imgProcessingList[i].setImageURI(copiedImage);
                        } else {
                            imgProcessingList[i].setOutcome(false, rCtx.getString(R.string.copy_error));
                            operation = 1;
                        }

                    } catch (Exception e) {
                        imgProcessingList[i].setOutcome(false, e.getMessage());
                        operation = 1;
                    }
                }

                //2.save changes to image
                if (operation == 0) {

                    // Opened read-write because the native code writes the changes into the file.
                    // If opening throws, the method exits and the remaining images are not
                    // processed.
                    pfd = rCtx.getContentResolver()
                            .openFileDescriptor(imgProcessingList[i].getImageURI(), "rw");
                    imgProcessingList[i].setFileDescriptor(pfd);
                    // The outcome is reset before the native call, so a state from an earlier run
                    // does not carry over.
                    imgProcessingList[i].setErrorMessage("");
                    imgProcessingList[i].setDidSucceed(false);
                    saved = (saveExifDataNative(imgProcessingList[i], dataList) != 0);
                    imgProcessingList[i].setDidSucceed(saved);
                    // Closed whether or not saving succeeded, before the file time is set or the
                    // copy is deleted.
                    imgProcessingList[i].getParcelFileDescriptor().close();

                    if (saved) {
                        if (imgDate != null) {
                            try {
                                // The pattern follows the EXIF date-time layout and is parsed in
                                // the device's default time zone. A value that cannot be parsed is
                                // only logged, and the image still counts as saved.
                                SimpleDateFormat mSDF = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                                Date date = mSDF.parse(imgDate);
                                long millis = date.getTime();
                                AdPolicy.setFileTime(imgProcessingList[i].getImageURI(), rCtx, millis );
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }else {
                        //saving failed: remove the copy and point back to the original image
                        if (copyShouldbeAttempted) {
                            // Only a copy is ever deleted. With saveToOriginal set, a failed
                            // original is left as it is.
                            rCtx.getContentResolver().delete(imgProcessingList[i].getImageURI(), null, null);
                            imgProcessingList[i].setImageURI(originUri);
                        }
                        operation = 1;
                    }
                }
                if (operation == 1)
                {
                    succeeded = false;
                }

            }
            // A single exception is thrown after every image has been tried, and each model holds
            // its own outcome.
            if(!succeeded){
                throw new Exception("saving error");
            }
        }
    }

    public native ArrayList<ExifDataModel> getExifDataFromNative(FileDescriptor[] fd );

    public native String stringFromJNI();

    static {
        // Loaded when the class is initialised, before any native method can be called.
        System.loadLibrary("native-lib");
    }
}

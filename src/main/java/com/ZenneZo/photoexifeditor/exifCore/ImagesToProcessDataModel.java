/*
 * Holds one image's content URI, its open ParcelFileDescriptor and the result of processing it.
 * The EXIF core opens a descriptor per image, stores it here, passes the raw FileDescriptor to
 * native code and later closes it through the parcel getter. When saving, the URI may be swapped
 * for a copy's URI and restored on failure, and the success flag and error message record each
 * image's outcome.
 */
package com.ZenneZo.photoexifeditor.exifCore;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;

/** Holds an image to process together with its file descriptor and the outcome of processing it. */
public class ImagesToProcessDataModel {

    public ImagesToProcessDataModel() {
    }

    public ImagesToProcessDataModel(ParcelFileDescriptor fileDescriptor, Uri imageURI) {
        this.fileDescriptor = fileDescriptor;
        this.imageURI = imageURI;
    }

    public ParcelFileDescriptor fileDescriptor;
    public Uri imageURI;
    public boolean didSucceed = false;
    public String errorMessage = "";


    /**
     * Dereferences the stored parcel descriptor, so a non-null descriptor must be set first,
     * either by the constructor or by setFileDescriptor, or this throws NullPointerException.
     */
    public FileDescriptor getFileDescriptor() {
        return fileDescriptor.getFileDescriptor();
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return fileDescriptor;
    }

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public boolean isDidSucceed() {
        return didSucceed;
    }

    public void setDidSucceed(boolean didSucceed) {
        this.didSucceed = didSucceed;
    }

    /**
     * Sets the flag and the message together, as is done when copying an image fails.
     */
    public void setOutcome(boolean didSucceed, String errorMessage) {
        setDidSucceed(didSucceed);
        setErrorMessage(errorMessage);
    }

    public Uri getImageURI() {
        return imageURI;
    }

    public void setImageURI(Uri URI) {
        this.imageURI = URI;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


}

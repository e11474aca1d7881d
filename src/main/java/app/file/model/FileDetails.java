package app.file.model;

import android.net.Uri;

import java.util.Date;

public class FileDetails {

  public Uri uri;
  public int position;
  public String title;

  /**
   * Keeps only uri, number (as position) and title; other arguments are not stored.
   */
  public FileDetails(long size, Uri uri, String mimeType, Date dateTaken, int number,
      String title) {
    this.uri = uri;
    this.position = number;
    this.title = title;
  }
}

package app.file.model;

import android.net.Uri;

import java.util.Date;

public class FileDetails {

  public Uri uri;
  public int position;
  public String title;

  /**
   * Keeps only uri, duration (as position) and mimeType (as title); other arguments are not stored.
   */
  public FileDetails(long id, Uri uri, String name, Date date, int duration,
      String mimeType) {
    this.uri = uri;
    this.position = duration;
    this.title = mimeType;
  }
}

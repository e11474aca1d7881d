/*
 * Plain mutable holder for one file's identity, location, size, timestamp and MIME type; the
 * constructor copies each argument unchanged into its same-named public field.
 */
package app.file.model;

import android.net.Uri;

import java.util.Date;

public class FileItem {

  public int id;
  public String name;
  public String path;
  public Uri uri;
  public int size;
  public Date date;
  public String mimeType;

  public FileItem(int id, String name, String path, Uri uri, int size, Date date,
      String mimeType) {
    this.id = id;
    this.name = name;
    this.path = path;
    this.uri = uri;
    this.size = size;
    this.date = date;
    this.mimeType = mimeType;
  }
}

/*
 * Two sort choices: by name ascending, or by date descending.
 */
package app.file.sort;

public enum SortOrder {
  NAME_ASC, DATE_DESC,
}

/*
 * Plain holder of the three strings passed to setTexts. A null or empty value keeps the layout's
 * existing text.
 */
package app.generaldialog;

public class DialogText {

    public String title;
    public String description;
    public String cancelText;

}

package ui.listeditor;

/**Interface which defines a View which can act as a List Editor.*/
public interface ListEditorContent{}

package app.editor;

/** Type of the view an EditorPresenterImpl drives. It declares no methods. */
public interface EditorViewInterface {
}

package app.datetime.editor;

/**
 * Type of the view a DateTimePresenter drives. It declares no methods.
 * DateTime editor library
 */
public interface DateTimeEditorView {
}

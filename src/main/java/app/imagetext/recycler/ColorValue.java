package app.imagetext.recycler;

/**
 * A width and height pair: an item's size or its aspect ratio. toString gives "width,height",
 * which the String constructor reads back.
 */
public class ColorValue {
    public float width;
    public float height;

    public ColorValue(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public ColorValue(String value) {
        String[] parts = value.split(",");
        this.width = Float.parseFloat(parts[0]);
        this.height = Float.parseFloat(parts[1]);
    }

    @Override
    public String toString() {
        return width + "," + height;
    }
}

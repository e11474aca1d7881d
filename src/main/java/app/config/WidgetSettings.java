/*
 * Holds a large set of optional display and behaviour settings and carries them across Android
 * Parcels. Instances come from two paths: a Builder obtained through newBuilder, whose non-null
 * values are copied in, or the Parcel constructor, which reads back what writeToParcel wrote. Most
 * fields are boxed so that null can mean "not supplied". Nullable numbers travel as a presence
 * byte plus value, booleans as a three-state byte, enums as their names, and ColorValue as its
 * toString text. The reader and writer walk the fields in one fixed order that differs from the
 * declaration order, so a new field must go into the same position in both methods.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import app.mediapicker2.MediaPickerPresenter;
import app.imagetext.ImageTextPresenter;
import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextRecyclerPresenter;

/**
 * Every field is public and mutable, and most start null. The parcel format keeps null distinct
 * from a real value for every boxed number, boolean and string field, so a receiver can tell an
 * unset setting from one set to zero or false.
 */
public class WidgetSettings implements Parcelable {
    /**
     * Together with selectionMode, these three enums are written with name() and read back with an
     * unguarded valueOf. They must therefore be non-null when writeToParcel runs. The Builder's
     * defaults make that hold for built instances unless a caller clears them on the builder.
     */
    public MediaPickerPresenter.CounterMode titleMode;
    public MediaPickerPresenter.MediaType contentType;
    public MediaPickerPresenter.ItemSortOrder labelField;
    public Integer width;
    public Integer height;
    public Boolean autoSize;
    public Integer minWidth;
    public Integer minHeight;
    public Integer maxWidth;
    public Integer maxHeight;
    public Integer padding;
    /**
     * Travels as one whole string array. When the value comes from a Builder, the same array
     * object is kept, not a copy.
     */
    public String[] labels;
    public Boolean showIcon;
    public Integer iconSize;
    public Integer iconPadding;
    public Integer textSize;
    public Integer textColor;
    public Integer strokeWidth;
    public Integer strokeColor;
    public Integer cornerRadius;
    public String fontName;
    public Boolean bold;
    public Boolean italic;
    public Integer lineSpacing;
    public String prefix;
    public String suffix;
    public Integer lineWidth;
    public Integer endOffset;
    public Integer duration;
    public Boolean animated;
    public Integer marginLeft;
    public Integer marginTop;
    public String hint;
    public Boolean clickable;
    public Boolean focusable;
    public Integer marginRight;
    public Integer marginBottom;
    public Integer rotation;
    public Integer alpha;
    /**
     * Crosses the parcel as its toString() text and is rebuilt with the ColorValue string
     * constructor. If that constructor throws during unparceling, the field is left null.
     */
    public ColorValue colorFrom;
    /**
     * This field is optional in the parcel. It is written as a null string when unset, and it is
     * read inside a try block, so a missing or unrecognised name leaves it null instead of failing
     * the whole read.
     */
    public ImageTextRecyclerPresenter.Orientation layoutType;
    /**
     * This is the only float setting. It uses the same presence byte as the Integer fields, but
     * the value is written with writeFloat and read with readFloat.
     */
    public Float scale;
    public ColorValue colorTo;
    public Integer elevation;
    public Integer radiusX;
    public Integer radiusY;
    public Integer shadowX;
    public Integer shadowY;
    public Integer shadowRadius;
    public Integer shadowColor;
    public Integer backgroundColor;
    public Integer backgroundAlpha;
    public Integer overlayColor;
    public Integer overlayAlpha;
    public Integer borderColor;
    public String dateFormat;
    public Boolean loop;
    public ImageView.ScaleType scaleType;
    public Boolean fitted;
    public Boolean ellipsized;
    public String stateLabel;
    public String subtitle;
    public Integer startX;
    public Integer startY;
    public Integer endX;
    public Integer endY;
    public Integer firstIndex;
    public Integer lastIndex;
    public Integer pageSize;
    public Integer pageCount;
    public Integer columnCount;
    public ImageTextRecyclerPresenter.SelectionMode selectionMode;
    public Boolean checked;
    public Integer rowCount2;
    public Integer sourceId;
    public Integer targetId;
    /**
     * This field is optional in the same way as layoutType: it is written null-safe and read
     * inside a try block near the end of the Parcel constructor.
     */
    public ImageTextPresenter.DisplayMode position;
    public Integer sortOrder;
    public String sortKey;
    public String caption;
    public String text;
    public String tag;

    /**
     * Outside code can obtain a Builder only through this method, because the Builder constructor
     * is private. The returned builder already holds the defaults assigned in that constructor.
     */
    public static Builder newBuilder() { return new Builder(); }

    /**
     * Android's unparceling finds this static field by its name. The anonymous class implements
     * the raw Creator type, which is why its methods declare Object return types.
     */
    public static final Creator<WidgetSettings> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            // Delegates all decoding to the Parcel constructor. That constructor must consume
            // bytes in exactly the sequence writeToParcel produced them.
            return new WidgetSettings(in);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for code that
            // unparcels arrays of settings.
            return new WidgetSettings[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells the framework that no file descriptors are among the written values. Only
        // strings, numbers, flags and a string array are written.
        return 0;
    }

    /**
     * Rebuilds the object field by field in the writer's order. A nullable Integer is read as a
     * marker byte: 0 means null and nothing else is consumed, while any other value means an int
     * follows. For example, bytes 1 then 320 give width 320, and a single 0 gives null. Reading
     * any field out of turn shifts every later read and corrupts the rest of the object.
     */
    public WidgetSettings(Parcel in) {
        // The text string comes first on both sides. readString returns null when null was
        // written, so strings need no marker byte of their own.
        text = in.readString();
        if (in.readByte() ==0) {
            this.width = null;
        } else {
            this.width = in.readInt();
        }

        if (in.readByte() ==0) {
            this.height = null;
        } else {
            this.height = in.readInt();
        }

        // The flag byte maps 0 to null, 1 to true, and any other value to false. The writer uses 2
        // for false. Trace: autoSize false is written as 2, which is not 0, and 2 == 1 is false,
        // so it reads back as Boolean false.
        byte _box = in.readByte();
        this.autoSize = _box == 0 ?null: _box == 1;
        if (in.readByte() ==0) {
            this.minWidth = null;
        } else {
            this.minWidth = in.readInt();
        }

        if (in.readByte() ==0) {
            this.minHeight = null;
        } else {
            this.minHeight = in.readInt();
        }

        if (in.readByte() ==0) {
            this.maxWidth = null;
        } else {
            this.maxWidth = in.readInt();
        }

        if (in.readByte() ==0) {
            this.maxHeight = null;
        } else {
            this.maxHeight = in.readInt();
        }

        if (in.readByte() ==0) {
            this.padding = null;
        } else {
            this.padding = in.readInt();
        }

        // Pairs with writeStringArray in the writer. A null array round-trips as null, and an
        // empty array comes back empty.
        this.labels = in.createStringArray();
        byte _box2 = in.readByte();
        // This uses the same three-state decoding as autoSize. Each boolean gets its own local
        // byte so the value is compared against 0 and 1 without reading the parcel twice.
        this.showIcon = _box2 ==0 ?null: _box2 ==1;
        if (in.readByte() ==0) {
            this.iconSize = null;
        } else {
            this.iconSize = in.readInt();
        }

        if (in.readByte() ==0) {
            this.iconPadding = null;
        } else {
            this.iconPadding = in.readInt();
        }

        if (in.readByte() ==0) {
            this.textSize = null;
        } else {
            this.textSize = in.readInt();
        }

        if (in.readByte() ==0) {
            this.textColor = null;
        } else {
            this.textColor = in.readInt();
        }

        if (in.readByte() ==0) {
            this.strokeWidth = null;
        } else {
            this.strokeWidth = in.readInt();
        }

        if (in.readByte() ==0) {
            this.strokeColor = null;
        } else {
            this.strokeColor = in.readInt();
        }

        if (in.readByte() ==0) {
            this.cornerRadius = null;
        } else {
            this.cornerRadius = in.readInt();
        }

        // fontName sits between cornerRadius and bold in the stream, which matches the writer but
        // not the field declarations. Position in this method, not in the class body, decides the
        // wire order.
        this.fontName = in.readString();
        byte _box3 = in.readByte();
        this.bold = _box3 ==0 ?null: _box3 ==1;
        byte _box4 = in.readByte();
        this.italic = _box4 ==0 ?null: _box4 ==1;
        if (in.readByte() ==0) {
            this.lineSpacing = null;
        } else {
            this.lineSpacing = in.readInt();
        }

        // prefix and suffix are adjacent in both methods. Swapping them on one side only would not
        // fail, but it would silently exchange their values.
        this.prefix = in.readString();
        this.suffix = in.readString();
        if (in.readByte() ==0) {
            this.lineWidth = null;
        } else {
            this.lineWidth = in.readInt();
        }

        if (in.readByte() ==0) {
            this.endOffset = null;
        } else {
            this.endOffset = in.readInt();
        }

        if (in.readByte() ==0) {
            this.duration = null;
        } else {
            this.duration = in.readInt();
        }

        byte _box5 = in.readByte();
        this.animated = _box5 ==0 ?null: _box5 ==1;
        if (in.readByte() ==0) {
            this.marginLeft = null;
        } else {
            this.marginLeft = in.readInt();
        }

        if (in.readByte() ==0) {
            this.marginTop = null;
        } else {
            this.marginTop = in.readInt();
        }

        // hint is the only string between the margin groups. marginLeft and marginTop come before
        // it, and marginRight and marginBottom come after the two flags that follow it.
        this.hint = in.readString();
        byte _box6 = in.readByte();
        this.clickable = _box6 ==0 ?null: _box6 ==1;
        byte _box7 = in.readByte();
        this.focusable = _box7 ==0 ?null: _box7 ==1;
        if (in.readByte() ==0) {
            this.marginRight = null;
        } else {
            this.marginRight = in.readInt();
        }

        if (in.readByte() ==0) {
            this.marginBottom = null;
        } else {
            this.marginBottom = in.readInt();
        }

        if (in.readByte() ==0) {
            this.rotation = null;
        } else {
            this.rotation = in.readInt();
        }

        if (in.readByte() ==0) {
            this.alpha = null;
        } else {
            this.alpha = in.readInt();
        }

        // This must stay readFloat to match writeFloat in writeToParcel. Reading it as an int
        // would give a wrong number, even though the read would still consume the same four bytes.
        if (in.readByte() ==0) {
            this.scale = null;
        } else {
            this.scale = in.readFloat();
        }

        if (in.readByte() ==0) {
            this.elevation = null;
        } else {
            this.elevation = in.readInt();
        }

        if (in.readByte() ==0) {
            this.radiusX = null;
        } else {
            this.radiusX = in.readInt();
        }

        if (in.readByte() ==0) {
            this.radiusY = null;
        } else {
            this.radiusY = in.readInt();
        }

        if (in.readByte() ==0) {
            this.shadowX = null;
        } else {
            this.shadowX = in.readInt();
        }

        if (in.readByte() ==0) {
            this.shadowY = null;
        } else {
            this.shadowY = in.readInt();
        }

        if (in.readByte() ==0) {
            this.shadowRadius = null;
        } else {
            this.shadowRadius = in.readInt();
        }

        if (in.readByte() ==0) {
            this.shadowColor = null;
        } else {
            this.shadowColor = in.readInt();
        }

        if (in.readByte() ==0) {
            this.backgroundColor = null;
        } else {
            this.backgroundColor = in.readInt();
        }

        if (in.readByte() ==0) {
            this.backgroundAlpha = null;
        } else {
            this.backgroundAlpha = in.readInt();
        }

        if (in.readByte() ==0) {
            this.overlayColor = null;
        } else {
            this.overlayColor = in.readInt();
        }

        if (in.readByte() ==0) {
            this.overlayAlpha = null;
        } else {
            this.overlayAlpha = in.readInt();
        }

        if (in.readByte() ==0) {
            this.borderColor = null;
        } else {
            this.borderColor = in.readInt();
        }

        // dateFormat and loop come between the colour group and the index group. This is another
        // place where wire order departs from declaration order.
        this.dateFormat = in.readString();
        byte _box8 = in.readByte();
        this.loop = _box8 ==0 ?null: _box8 ==1;
        if (in.readByte() ==0) {
            this.firstIndex = null;
        } else {
            this.firstIndex = in.readInt();
        }

        if (in.readByte() ==0) {
            this.lastIndex = null;
        } else {
            this.lastIndex = in.readInt();
        }

        if (in.readByte() ==0) {
            this.pageSize = null;
        } else {
            this.pageSize = in.readInt();
        }

        if (in.readByte() ==0) {
            this.pageCount = null;
        } else {
            this.pageCount = in.readInt();
        }

        if (in.readByte() ==0) {
            this.sortOrder = null;
        } else {
            this.sortOrder = in.readInt();
        }

        // sortKey and caption follow sortOrder here, although they are declared much later. Both
        // are plain strings with no marker.
        this.sortKey = in.readString();
        this.caption = in.readString();
        if (in.readByte() ==0) {
            this.columnCount = null;
        } else {
            this.columnCount = in.readInt();
        }

        if (in.readByte() ==0) {
            this.rowCount2 = null;
        } else {
            this.rowCount2 = in.readInt();
        }

        // tag sits between rowCount2 and sourceId in the stream.
        this.tag = in.readString();
        if (in.readByte() ==0) {
            this.sourceId = null;
        } else {
            this.sourceId = in.readInt();
        }

        if (in.readByte() ==0) {
            this.targetId = null;
        } else {
            this.targetId = in.readInt();
        }

        // Unlike layoutType and position, these four names are read without a try block. A null or
        // unknown name makes valueOf throw, the exception leaves this constructor, and no object
        // is produced.
        titleMode = MediaPickerPresenter.CounterMode.valueOf(in.readString());
        contentType = MediaPickerPresenter.MediaType.valueOf(in.readString());
        labelField = MediaPickerPresenter.ItemSortOrder.valueOf(in.readString());
        selectionMode = ImageTextRecyclerPresenter.SelectionMode.valueOf(in.readString());
        byte _box9 = in.readByte();
        this.checked = _box9 ==0 ?null: _box9 ==1;
        // readString runs before valueOf, so the string is consumed even when valueOf throws. That
        // happens with NullPointerException for the null written for an unset layoutType, or with
        // IllegalArgumentException for an unknown name. Because the string is consumed either way,
        // the reads after this block stay aligned, and layoutType simply stays null.
        try {
            layoutType = ImageTextRecyclerPresenter.Orientation.valueOf(in.readString());
        } catch (Exception e) {

        }

        // A null name, written for an unset scaleType, reads back as null.
        String scaleName = in.readString();
        scaleType = scaleName == null ? null : ImageView.ScaleType.valueOf(scaleName);
        byte _box10 = in.readByte();
        // fitted and ellipsized follow scaleType directly, using the same 0/1/other flag decoding
        // as the other booleans.
        this.fitted = _box10 ==0 ?null: _box10 ==1;
        byte _box11 = in.readByte();
        this.ellipsized = _box11 ==0 ?null:_box11 ==1;
        // stateLabel and subtitle are plain strings. After them come the four coordinates, each
        // with its own presence byte.
        this.stateLabel = in.readString();
        this.subtitle = in.readString();
        // startX, startY, endX and endY are the last nullable Integers in the stream. They are
        // followed only by the three try-guarded values.
        if (in.readByte() ==0) {
            this.startX = null;
        } else {
            this.startX = in.readInt();
        }

        if (in.readByte() ==0) {
            this.startY = null;
        } else {
            this.startY = in.readInt();
        }

        if (in.readByte() ==0) {
            this.endX = null;
        } else {
            this.endX = in.readInt();
        }

        if (in.readByte() ==0) {
            this.endY = null;
        } else {
            this.endY = in.readInt();
        }

        // As with layoutType, a null name written for an unset position makes valueOf throw here,
        // and the empty catch leaves position null.
        try { position = ImageTextPresenter.DisplayMode.valueOf(in.readString());
        } catch (Exception e) {}
        // These are the final two reads. Any exception from the ColorValue constructor is
        // swallowed, leaving colorFrom or colorTo null, and in each case the string has already
        // been taken from the parcel.
        try { colorFrom = new ColorValue(in.readString()); } catch (Exception e) {}
        try { colorTo = new ColorValue(in.readString());} catch (Exception e) {}
    }

    // Booleans are written as one byte: 0 = null, 1 = true, 2 = false.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every nullable Integer is emitted as a byte 0 when null, or as byte 1 followed by the
        // int. For example, width null writes one byte, and width 320 writes 1 and then 320. The
        // sequence of fields here defines the wire format, so the Parcel constructor has to follow
        // it step by step.
        dest.writeString(this.text);
        if (this.width ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.width);
        }

        if (this.height ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.height);
        }

        // The null test comes first because evaluating the inner condition on a null Boolean would
        // unbox it and throw. The result is 0 for null, 1 for true and 2 for false.
        dest.writeByte(((byte) (this.autoSize ==null? 0 :this.autoSize ? 1 : 2)));
        if (this.minWidth ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.minWidth);
        }

        if (this.minHeight ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.minHeight);
        }

        if (this.maxWidth ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.maxWidth);
        }

        if (this.maxHeight ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.maxHeight);
        }

        if (this.padding ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.padding);
        }

        // The whole array is written in one call, including its length. This mirrors
        // createStringArray on the read side.
        dest.writeStringArray(this.labels);
        dest.writeByte(((byte) (this.showIcon ==null? 0 :this.showIcon ? 1 : 2)));
        if (this.iconSize ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.iconSize);
        }

        if (this.iconPadding ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.iconPadding);
        }

        if (this.textSize ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.textSize);
        }

        if (this.textColor ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.textColor);
        }

        if (this.strokeWidth ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.strokeWidth);
        }

        if (this.strokeColor ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.strokeColor);
        }

        if (this.cornerRadius ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.cornerRadius);
        }

        // fontName is written between cornerRadius and the bold and italic flags, in step with the
        // reader.
        dest.writeString(this.fontName);
        dest.writeByte(((byte) (this.bold ==null? 0 :this.bold ? 1 : 2)));
        dest.writeByte(((byte) (this.italic ==null? 0 :this.italic ? 1 : 2)));
        if (this.lineSpacing ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.lineSpacing);
        }

        dest.writeString(this.prefix);
        dest.writeString(this.suffix);
        if (this.lineWidth ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.lineWidth);
        }

        if (this.endOffset ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.endOffset);
        }

        if (this.duration ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.duration);
        }

        // animated is the only flag between duration and marginLeft.
        dest.writeByte(((byte) (this.animated ==null? 0 :this.animated ? 1 : 2)));
        if (this.marginLeft ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.marginLeft);
        }

        if (this.marginTop ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.marginTop);
        }

        dest.writeString(this.hint);
        dest.writeByte(((byte) (this.clickable ==null? 0 :this.clickable ? 1 : 2)));
        dest.writeByte(((byte) (this.focusable ==null? 0 :this.focusable ? 1 : 2)));
        if (this.marginRight ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.marginRight);
        }

        if (this.marginBottom ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.marginBottom);
        }

        if (this.rotation ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.rotation);
        }

        if (this.alpha ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.alpha);
        }

        // Same presence byte as the Integer fields, but the value goes out through writeFloat,
        // which the reader must match with readFloat.
        if (this.scale ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeFloat(this.scale);
        }

        if (this.elevation ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.elevation);
        }

        if (this.radiusX ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.radiusX);
        }

        if (this.radiusY ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.radiusY);
        }

        if (this.shadowX ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.shadowX);
        }

        if (this.shadowY ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.shadowY);
        }

        if (this.shadowRadius ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.shadowRadius);
        }

        if (this.shadowColor ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.shadowColor);
        }

        if (this.backgroundColor ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.backgroundColor);
        }

        if (this.backgroundAlpha ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.backgroundAlpha);
        }

        if (this.overlayColor ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.overlayColor);
        }

        if (this.overlayAlpha ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.overlayAlpha);
        }

        if (this.borderColor ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.borderColor);
        }

        // dateFormat, then the loop flag, then the index and paging numbers. This mirrors the
        // reader's order exactly.
        dest.writeString(this.dateFormat);
        dest.writeByte(((byte) (this.loop ==null? 0 :this.loop ? 1 : 2)));
        if (this.firstIndex ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.firstIndex);
        }

        if (this.lastIndex ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.lastIndex);
        }

        if (this.pageSize ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.pageSize);
        }

        if (this.pageCount ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.pageCount);
        }

        if (this.sortOrder ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.sortOrder);
        }

        dest.writeString(this.sortKey);
        dest.writeString(this.caption);
        if (this.columnCount ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.columnCount);
        }

        if (this.rowCount2 ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.rowCount2);
        }

        // tag is written between rowCount2 and sourceId, as the reader expects.
        dest.writeString(this.tag);
        if (this.sourceId ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.sourceId);
        }

        if (this.targetId ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.targetId);
        }

        // name() is called directly on all four enums, so each must be non-null or this method
        // throws. The Builder defaults DO_NOT_SHOW, IMAGE, DISPLAY_NAME and MULTIPLE cover them
        // for built instances.
        dest.writeString(this.titleMode.name());
        dest.writeString(this.contentType.name());
        dest.writeString(this.labelField.name());
        dest.writeString(this.selectionMode.name());
        // checked is placed after the four enum names and before layoutType, matching the read
        // that sits between the unguarded valueOf calls and the try block.
        dest.writeByte(((byte) (this.checked ==null? 0 :this.checked ? 1 : 2)));
        // An unset layoutType is sent as a null string. The reader's try block turns the resulting
        // valueOf failure back into a null field.
        dest.writeString(this.layoutType == null? null : this.layoutType.name());
        // The Builder gives scaleType no default, so it is written null-safe like layoutType.
        dest.writeString(this.scaleType == null ? null : this.scaleType.name());
        // The fitted and ellipsized flags use the same 0/1/2 encoding as the other Boolean
        // settings.
        dest.writeByte(((byte) (this.fitted ==null? 0 :this.fitted ? 1 : 2)));
        dest.writeByte(((byte) (this.ellipsized ==null? 0 : this.ellipsized ? 1 : 2)));
        dest.writeString(this.stateLabel);
        dest.writeString(this.subtitle);
        // The coordinate group is written in the order startX, startY, endX, endY, which is the
        // same order the reader uses.
        if (this.startX ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.startX);
        }

        if (this.startY ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.startY);
        }

        if (this.endX ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.endX);
        }

        if (this.endY ==null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeInt(this.endY);
        }

        // The last three values are written null-safe in the same order as the three try-guarded
        // reads that end the Parcel constructor. A null colorTo, for example, becomes
        // writeString(null) and reads back as null.
        dest.writeString(position == null ? null : position.name());
        dest.writeString(colorFrom == null ? null : colorFrom.toString());
        dest.writeString(colorTo == null ? null : colorTo.toString());
    }

    // Copies every value the builder has set; unset (null) values leave the field untouched.
    public WidgetSettings(Builder builder) {
        // The order of these copies does not matter, unlike the parcel order, because each
        // assignment touches only its own field. Enum fields that have Builder defaults are copied
        // here in the normal case.
        if (builder.titleMode != null) {
            this.titleMode = builder.titleMode;
        }
        if (builder.contentType != null) {
            this.contentType = builder.contentType;
        }
        if (builder.labelField != null) {
            this.labelField = builder.labelField;
        }
        if (builder.width != null) {
            this.width = builder.width;
        }
        if (builder.height != null) {
            this.height = builder.height;
        }
        if (builder.autoSize != null) {
            this.autoSize = builder.autoSize;
        }
        if (builder.minWidth != null) {
            this.minWidth = builder.minWidth;
        }
        if (builder.minHeight != null) {
            this.minHeight = builder.minHeight;
        }
        if (builder.maxWidth != null) {
            this.maxWidth = builder.maxWidth;
        }
        if (builder.maxHeight != null) {
            this.maxHeight = builder.maxHeight;
        }
        if (builder.padding != null) {
            this.padding = builder.padding;
        }
        // Only the reference is copied. Later changes to the elements of the builder's array are
        // visible through this object's labels.
        if (builder.labels != null) {
            this.labels = builder.labels;
        }
        if (builder.showIcon != null) {
            this.showIcon = builder.showIcon;
        }
        if (builder.iconSize != null) {
            this.iconSize = builder.iconSize;
        }
        if (builder.iconPadding != null) {
            this.iconPadding = builder.iconPadding;
        }
        if (builder.textSize != null) {
            this.textSize = builder.textSize;
        }
        if (builder.textColor != null) {
            this.textColor = builder.textColor;
        }
        if (builder.strokeWidth != null) {
            this.strokeWidth = builder.strokeWidth;
        }
        if (builder.strokeColor != null) {
            this.strokeColor = builder.strokeColor;
        }
        if (builder.cornerRadius != null) {
            this.cornerRadius = builder.cornerRadius;
        }
        if (builder.fontName != null) {
            this.fontName = builder.fontName;
        }
        if (builder.bold != null) {
            this.bold = builder.bold;
        }
        if (builder.italic != null) {
            this.italic = builder.italic;
        }
        if (builder.lineSpacing != null) {
            this.lineSpacing = builder.lineSpacing;
        }
        if (builder.prefix != null) {
            this.prefix = builder.prefix;
        }
        if (builder.suffix != null) {
            this.suffix = builder.suffix;
        }
        if (builder.lineWidth != null) {
            this.lineWidth = builder.lineWidth;
        }
        if (builder.endOffset != null) {
            this.endOffset = builder.endOffset;
        }
        if (builder.duration != null) {
            this.duration = builder.duration;
        }
        if (builder.animated != null) {
            this.animated = builder.animated;
        }
        if (builder.marginLeft != null) {
            this.marginLeft = builder.marginLeft;
        }
        if (builder.marginTop != null) {
            this.marginTop = builder.marginTop;
        }
        if (builder.hint != null) {
            this.hint = builder.hint;
        }
        if (builder.clickable != null) {
            this.clickable = builder.clickable;
        }
        if (builder.focusable != null) {
            this.focusable = builder.focusable;
        }
        // selectionMode is copied here, and it is non-null by default because the Builder
        // constructor assigns MULTIPLE. That keeps it ready for the name() call in writeToParcel.
        if (builder.selectionMode != null) {
            this.selectionMode = builder.selectionMode;
        }
        if (builder.checked != null) {
            this.checked = builder.checked;
        }
        if (builder.marginRight != null) {
            this.marginRight = builder.marginRight;
        }
        if (builder.marginBottom != null) {
            this.marginBottom = builder.marginBottom;
        }
        if (builder.rotation != null) {
            this.rotation = builder.rotation;
        }
        if (builder.alpha != null) {
            this.alpha = builder.alpha;
        }
        if (builder.colorFrom != null) {
            this.colorFrom = builder.colorFrom;
        }
        if (builder.layoutType != null) {
            this.layoutType = builder.layoutType;
        }
        if (builder.scale != null) {
            this.scale = builder.scale;
        }
        if (builder.colorTo != null) {
            this.colorTo = builder.colorTo;
        }
        if (builder.elevation != null) {
            this.elevation = builder.elevation;
        }
        if (builder.radiusX != null) {
            this.radiusX = builder.radiusX;
        }
        if (builder.radiusY != null) {
            this.radiusY = builder.radiusY;
        }
        if (builder.shadowX != null) {
            this.shadowX = builder.shadowX;
        }
        if (builder.shadowY != null) {
            this.shadowY = builder.shadowY;
        }
        if (builder.shadowRadius != null) {
            this.shadowRadius = builder.shadowRadius;
        }
        if (builder.shadowColor != null) {
            this.shadowColor = builder.shadowColor;
        }
        if (builder.backgroundColor != null) {
            this.backgroundColor = builder.backgroundColor;
        }
        if (builder.backgroundAlpha != null) {
            this.backgroundAlpha = builder.backgroundAlpha;
        }
        if (builder.overlayColor != null) {
            this.overlayColor = builder.overlayColor;
        }
        if (builder.overlayAlpha != null) {
            this.overlayAlpha = builder.overlayAlpha;
        }
        if (builder.borderColor != null) {
            this.borderColor = builder.borderColor;
        }
        if (builder.dateFormat != null) {
            this.dateFormat = builder.dateFormat;
        }
        if (builder.loop != null) {
            this.loop = builder.loop;
        }
        // scaleType has no Builder default, so it stays null unless a caller sets it. The writer
        // and reader handle that null explicitly.
        if (builder.scaleType != null) {
            this.scaleType = builder.scaleType;
        }
        if (builder.fitted != null) {
            this.fitted = builder.fitted;
        }
        if (builder.ellipsized != null) {
            this.ellipsized = builder.ellipsized;
        }
        if (builder.stateLabel != null) {
            this.stateLabel = builder.stateLabel;
        }
        if (builder.subtitle != null) {
            this.subtitle = builder.subtitle;
        }
        if (builder.startX != null) {
            this.startX = builder.startX;
        }
        if (builder.startY != null) {
            this.startY = builder.startY;
        }
        if (builder.endX != null) {
            this.endX = builder.endX;
        }
        if (builder.endY != null) {
            this.endY = builder.endY;
        }
        if (builder.firstIndex != null) {
            this.firstIndex = builder.firstIndex;
        }
        if (builder.lastIndex != null) {
            this.lastIndex = builder.lastIndex;
        }
        if (builder.pageSize != null) {
            this.pageSize = builder.pageSize;
        }
        if (builder.pageCount != null) {
            this.pageCount = builder.pageCount;
        }
        if (builder.sortOrder != null) {
            this.sortOrder = builder.sortOrder;
        }
        if (builder.sortKey != null) {
            this.sortKey = builder.sortKey;
        }
        if (builder.caption != null) {
            this.caption = builder.caption;
        }
        if (builder.columnCount != null) {
            this.columnCount = builder.columnCount;
        }
        if (builder.rowCount2 != null) {
            this.rowCount2 = builder.rowCount2;
        }
        // text is copied near the end here, yet it is the very first value in the parcel stream.
        // The copy order and the wire order are unrelated.
        if (builder.text != null) {
            this.text = builder.text;
        }
        if (builder.tag != null) {
            this.tag = builder.tag;
        }
        if (builder.sourceId != null) {
            this.sourceId = builder.sourceId;
        }
        if (builder.targetId != null) {
            this.targetId = builder.targetId;
        }
        // position is the last copy. Like layoutType, it may stay null, and both parcel methods
        // tolerate that.
        if (builder.position != null) {
            this.position = builder.position;
        }
    }

    /**
     * A plain holder with public fields: callers set only the values they need and then pass the
     * builder to the WidgetSettings(Builder) constructor. Fields left null stay null in the
     * result. There are no setters and no build method.
     */
    public static final class Builder {
        public ImageView.ScaleType scaleType;
        public Integer textColor;
        public Integer startX;
        public Integer endX;
        public Integer startY;
        public Integer endY;
        public Float scale;
        public String prefix;
        public String subtitle;
        public Integer pageSize;
        public Integer width;
        public Integer firstIndex;
        public Integer marginRight;
        public Integer marginBottom;
        public Integer rotation;
        public Integer alpha;
        public Integer targetId;
        /**
         * These three enum defaults, plus selectionMode set in the constructor, keep the enums
         * that writeToParcel needs non-null.
         */
        public MediaPickerPresenter.CounterMode titleMode = MediaPickerPresenter.CounterMode.DO_NOT_SHOW;
        public MediaPickerPresenter.MediaType contentType = MediaPickerPresenter.MediaType.IMAGE;
        public MediaPickerPresenter.ItemSortOrder labelField = MediaPickerPresenter.ItemSortOrder.DISPLAY_NAME;
        public Integer textSize;
        public Integer minHeight;
        public Integer maxHeight;
        public String fontName;
        public Boolean bold;
        public Integer padding;
        public String suffix;
        public Boolean italic;
        public Integer lineSpacing;
        public Integer height;
        public String hint;
        public ImageTextRecyclerPresenter.SelectionMode selectionMode;
        public Integer marginLeft;
        public Integer marginTop;
        public Integer elevation;
        public Integer radiusX;
        public Integer radiusY;
        public Integer shadowX;
        public Integer shadowY;
        public Integer shadowRadius;
        public Integer shadowColor;
        public Integer backgroundColor;
        public Integer backgroundAlpha;
        public Integer overlayColor;
        public Integer overlayAlpha;
        public Integer borderColor;
        public String dateFormat;
        public Integer rowCount2;
        public Integer lastIndex;
        public Integer pageCount;
        public String sortKey;
        public Integer maxWidth;
        public Boolean fitted;
        public Boolean ellipsized;
        public Integer sortOrder;
        public Boolean showIcon;
        public String caption;
        public Integer strokeWidth;
        public Integer strokeColor;
        public Boolean focusable;
        public Boolean clickable;
        public Boolean loop;
        public ImageTextRecyclerPresenter.Orientation layoutType;
        public Integer cornerRadius;
        public String stateLabel;
        public ImageTextPresenter.DisplayMode position;
        public Boolean checked;
        public Integer columnCount;
        public Integer minWidth;
        public Integer sourceId;
        /**
         * This C-style declaration gives the same String[] type as the labels field in the outer
         * class.
         */
        public String labels[];
        public Integer duration;
        public Boolean animated;
        public String tag;
        public Integer lineWidth;
        public Integer endOffset;
        public Integer iconSize;
        public Integer iconPadding;
        public ColorValue colorFrom;
        public ColorValue colorTo;
        public String text;
        public Boolean autoSize;

        /**
         * Assigns the non-null defaults, and everything not assigned here starts null. Because the
         * WidgetSettings(Builder) constructor copies any non-null value, these defaults reach
         * every built object unless the caller overwrites them. For example, textSize is written
         * to the parcel as marker 1 followed by -1, not as marker 0.
         */
        private Builder() {
            textSize = -1;
            strokeWidth = -16777216;
            cornerRadius = -1;
            // Empty strings are real values, not null. fontName, prefix, suffix and hint are
            // therefore carried through the parcel as empty text and not as null.
            fontName = "";
            // Setting the bold, animated, fitted and ellipsized flags to false means a freshly
            // built instance writes byte 2 for each of them, never the null byte 0.
            bold = false;
            lineSpacing = 20;
            prefix = "";
            suffix = "";
            animated = false;
            marginLeft = -16777216;
            marginTop = -1;
            hint = "";
            // This default keeps selectionMode non-null, which the unguarded name() call in
            // writeToParcel relies on.
            selectionMode = ImageTextRecyclerPresenter.SelectionMode.MULTIPLE;
            fitted = false;
            ellipsized = false;
        }
    }
}

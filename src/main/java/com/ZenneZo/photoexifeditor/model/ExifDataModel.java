/*
 * Holds one EXIF attribute as the editor shows it: the tag, the value as text, whether the value
 * was edited or may be edited, the allowed choices for list values, and the input type and
 * category. The seven-argument constructor turns integer codes into these enums and flags, while
 * the two-argument one keeps the defaults for everything except tag and value.
 */
package com.ZenneZo.photoexifeditor.model;

import java.util.ArrayList;

public class ExifDataModel {

    /**
     * These defaults stay whenever a constructor gets null or an unknown code. For example, a null
     * value leaves "Unknown".
     */
    public String tag ="TAG";
    public String value ="Unknown";
    public boolean isValueChanged =false;
    public boolean isEditable =true;
    public ArrayList<String> validValues =new ArrayList<String>();
    public AttributeType attributeType=AttributeType.TEXT;
    public AttributeCategory attributeCategory = AttributeCategory.GENERAL;

    public enum AttributeType
    {
        DATE_TIME, GEO_LOCATION, LIST, TEXT, INT,  DOUBLE_INT

    }
    public enum AttributeCategory
    {
        GENERAL, ADVANCED, PROFESSIONAL
    }
    public ExifDataModel(String tag, String value, int attributeType,int attributeCategory,int isEditable,int isValueChanged, ArrayList<String> validValues)
    {
        if(tag != null){
            this.tag = tag;
        }
        if(value != null)
        {
            this.value = value;
        }
        // The category codes do not follow the enum's declaration order: 1 gives PROFESSIONAL and
        // 2 gives ADVANCED. Any other code, such as 7, leaves GENERAL.
        switch (attributeCategory){
            case 0:
                this.attributeCategory = AttributeCategory.GENERAL;
                break;
            case 1:
                this.attributeCategory = AttributeCategory.PROFESSIONAL;
                break;
            case 2:
                this.attributeCategory = AttributeCategory.ADVANCED;
                break;
        }

        // Type codes 0 to 5 follow the declaration order of AttributeType, so 4 gives INT. Any
        // other code leaves TEXT.
        switch (attributeType){
            case 0:
                this.attributeType = AttributeType.DATE_TIME;
                break;
            case 1:
                this.attributeType = AttributeType.GEO_LOCATION;
                break;
            case 2:
                this.attributeType = AttributeType.LIST;
                break;
            case 3:
                this.attributeType = AttributeType.TEXT;
                break;
            case 4:
                this.attributeType = AttributeType.INT;
                break;
            case 5:
                this.attributeType = AttributeType.DOUBLE_INT;
                break;
        }
        // Only 0 means false; any other number, including negative ones, means true.
        // isValueChanged below uses the same rule.
        if(isEditable == 0)
        {
            this.isEditable = false;
        }
        else
        {
            this.isEditable = true;
        }

        if(isValueChanged == 0)
        {
            this.isValueChanged = false;
        }
        else
        {
            this.isValueChanged = true;
        }
        // The list is stored as the same object, so later changes the caller makes to it show up
        // here.
        if(validValues != null){
            this.validValues = validValues;
        }
    }
    public ExifDataModel(String tag, String value)
    {
        if(tag != null){
            this.tag = tag;
        }
        if(value != null){
            this.value = value;
        }
    }
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isValueChanged() {
        return isValueChanged;
    }

    public void setValueChanged(boolean valueChanged) {
        isValueChanged = valueChanged;
    }
    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public ArrayList<String> getValidValues() {
        return validValues;
    }

    public void setValidValues(ArrayList<String> validValues) {
        this.validValues = validValues;
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    public AttributeCategory getAttributeCategory() {
        return attributeCategory;
    }

    public void setAttributeCategory(AttributeCategory attributeCategory) {
        this.attributeCategory = attributeCategory;
    }
}

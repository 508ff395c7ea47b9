// Stand-in for expo-image-picker's DefaultTab: the picker's starting tab.
package expo.modules.imagepicker;

public enum DefaultTab {
    PHOTOS,
    ALBUMS;
}

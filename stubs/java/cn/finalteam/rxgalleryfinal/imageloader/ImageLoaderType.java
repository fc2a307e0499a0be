// Stand-in for the rxgalleryfinal library: which image library the picker would draw with.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}

// Stand-in for the rxgalleryfinal library: the image chosen in radio mode (no cropping here).
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {

    public ImageCropBean(MediaBean media) {
        super(media.getId(), media.getOriginalPath());
    }
}

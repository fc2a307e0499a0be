// Stand-in for the rxgalleryfinal library: one image of the device's media store.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private long id;
    private String originalPath;

    public MediaBean() {
    }

    public MediaBean(long id, String originalPath) {
        this.id = id;
        this.originalPath = originalPath;
    }

    public long getId() {
        return id;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}

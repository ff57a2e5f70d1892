package calralia;

import java.util.Map;

/**
 * What a data box writes to XML: element IDs, alarm states, layers, its background, the images of
 * its elements, and which elements.
 */
public class DataBoxOutputSetting {

    /**
     * These three defaults are read from TUIManager when the setting is created, so later changes
     * to those keys leave existing settings alone.
     */
    private boolean withElementId = TUIManager.getBoolean("xml.output.with.elementid");
    private boolean withAlarmState = TUIManager.getBoolean("xml.output.with.alarmstate");
    private boolean withLayers = TUIManager.getBoolean("xml.output.with.layers");
    /**
     * The background is written unless turned off; images and the element filter default to none,
     * which writes no images and all elements.
     */
    private boolean withDataBoxBackground = true;
    private Map images = null;
    private VisibleFilter elementFilter = null;

    public boolean isWithElementId() {
        return withElementId;
    }

    public void setWithElementId(boolean withElementId) {
        this.withElementId = withElementId;
    }

    public boolean isWithAlarmState() {
        return withAlarmState;
    }

    public void setWithAlarmState(boolean withAlarmState) {
        this.withAlarmState = withAlarmState;
    }

    public boolean isWithLayers() {
        return withLayers;
    }

    public void setWithLayers(boolean withLayers) {
        this.withLayers = withLayers;
    }

    public boolean isWithDataBoxBackground() {
        return withDataBoxBackground;
    }

    public void setWithDataBoxBackground(boolean withDataBoxBackground) {
        this.withDataBoxBackground = withDataBoxBackground;
    }

    /**
     * Image data to write along, by image URL; the values are the Base64 text of the images.
     */
    public Map getImages() {
        return images;
    }

    public void setImages(Map images) {
        this.images = images;
    }

    /**
     * Only the elements the filter shows are written; without a filter, all are.
     */
    public VisibleFilter getElementFilter() {
        return elementFilter;
    }

    public void setElementFilter(VisibleFilter elementFilter) {
        this.elementFilter = elementFilter;
    }
}

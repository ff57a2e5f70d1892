/*
 * Holds the settings and the per-export state used while a network is written out as SVG text.
 * Settings are read from TUIManager keys when the object is built and can then be changed through
 * setters. While elements are rendered, register methods fill the caches: bounds, link endpoints
 * and paths, group outlines, SVG fragments, image keys, gradient and texture ids, custom
 * definitions and attachment SVGs. Getters read these back and fall back to the element's own
 * geometry when nothing was registered. The append methods write attribute strings and definition
 * blocks into a StringBuffer and skip attributes equal to a recorded default; finishExport then
 * empties the caches.
 */
package calralia.web.svg.network;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Link;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.ImageCache;
import calralia.base.svg.NullableTextColorKey;
import calralia.base.impl.svg.TextureUtil;
import calralia.web.WebUtil;

/**
 * 跟SVG相关的上下文属性和内部状态
 */
public class SVGContext implements Serializable {

    // 未使用图片缓存时附加在图片文件名后的随机数
    private static int imageNameRange = CalraLiaUtil.getRandomInt(1000);

    // ======= Data
    // ====================
    // 是否使用base64对图片编码
    private boolean useBase64 = TUIManager.getBoolean("web.svg.use.base64");
    // 是否使用图片缓存
    private boolean imageCache = TUIManager.getBoolean("web.image.cache");
    // Alarm是否呈现为ON-TOP
    private boolean showAlarmOnTop = TUIManager
            .getBoolean("web.svg.show.alarm.on.top");
    // Elementlabel是否使用 '<![CDATA[' ']]>'
    private boolean useCDATA = TUIManager.getBoolean("web.svg.use.cdata");
    //Element label,if contains caret,Whether or not the conversion element
    private boolean textEscape = TUIManager.getBoolean("web.svg.text.escape");
    // 图片file路径
    private String imageFilePath = TUIManager.getString("web.image.file.path");
    
    /**web物理路径*/
    private String webPhysicalPath = TUIManager.getString("web.physical.path");
    // SVG文档中图片的URLPrefix
    private String imageURLPrefix = TUIManager.getString("web.image.url.prefix");
    // 缺省的背景填充color
    private Color defaultBackgroundColor = TUIManager
            .getColor("web.default.background.color");
    // SVG的命名空间
    private String svgXMLNS = TUIManager.getString("web.svg.xmlns");
    // 缺省的显示字体
    private String defaultFont = TUIManager.getString("web.svg.font");
    // 缺省的显示字体大小
    private int defaultFontSize = 12;
    // SVG背景的最小Width和高度
    private Dimension minBackgroundSize = TUIManager
            .getDimension("web.min.background.size");
    // 背景head中自定义属性产出器
    private Generator backgroundAttributeGenerator = null;
    // 元素head中自定义属性产出器
    private transient Generator elementHeadCustomAttributeGenerator;
    // 元素body中自定义属性产出器
    private transient Generator elementBodyCustomAttributeGenerator;
    //所有定义节点的id
    private String defsNodeID = "defs_node_id";
    //用于存放element内容的g的id
    private String outGNodeID = "out_g_node_id";

    //是否打开交互效果
    private boolean enableInteract = true;
    //是否打开elementlabel交互效果
    private boolean enableElementLabelInteract = true;
    //保存图片到文件时是否使用缓存
    private boolean saveImageToFileUseCache = true;
    //是否打开elementToolTip
    private boolean enableElementTooltip = true;
    //是否替换字符串中的转义字符,like'<,',as &lt;
    private boolean escapeText = true;
    //是否输出svg头部信息
    private boolean svgHeader = true;
    //是否按image的背景大小确定输出view的范围
    private boolean sizeByImageBackgroundSize = true;
    //是否输出shape编辑的点
    private boolean shapeEditable = true;
    //初始 x偏移
    private double startX = 0;
    //初始 y偏移
    private double startY = 0;
    //表示网络的description信息
    private String description = null;
    //表示当前子networkID
    private Object currentSubNetworkID = null;

    // ======= Caches
    // ====================
    // 元素的bounds信息
    private Map elementBounds = new HashMap();
    // link的outline
    private Map linkPaths = new HashMap();
    // link的fromPoint
    private Map fromPoints = new HashMap();
    // link的toPoint
    private Map toPoints = new HashMap();
    // group的outline
    private Map groupShapes = new HashMap();
    // 元素对应的SVG片段
    private Map svgStructs = new HashMap();
    // 记录的缺省值
    private Map defaultValues = new LinkedHashMap();
    //image的Cache,但只是临时存储,最后要清理掉
    private Map imageKeys = new LinkedHashMap();
    //使用到的gradient的id
    private Set gradientIDs = new HashSet();
    //使用到的texture类型
    private Set textureTypes = new HashSet();
    //使用到的texturepatternimage
    private Set texturePatternIDs = new HashSet();
    //用户自定义的definition元素
    private List customDefinitions = new LinkedList();
    //Alarm的附件SVG
    private Map alarmAttachmentSVGs = new HashMap();
    //Message的附件SVG
    private Map messageAttachmentSVGs = new HashMap();

    //SVG节点头部的自定义属性
    private Map svgHeadCustomAttributes = new HashMap();

    // ======= Temporary States
    // ====================
    // 数字的格式
    private NumberFormat doubleFormat = NumberFormat.getInstance(Locale.US);

    // ============================================================================
    public SVGContext() {
        // Up to 10 fraction digits, no forced zeros and no grouping, with Locale.US giving a '.'
        // separator, so 1234.5 formats as "1234.5", 2.0 as "2" and 1.0/3 as "0.3333333333".
        doubleFormat.setMaximumFractionDigits(10);
        doubleFormat.setMinimumFractionDigits(0);
        doubleFormat.setGroupingUsed(false);
        // defaultValues is a LinkedHashMap, so appendDefaultValues writes these entries in this
        // insertion order. The same entries are what appendValue compares against to skip
        // redundant attributes.
        defaultValues.put("font-family", defaultFont);
        // getDefaultFontSize casts this entry to Integer, so font-size must only be stored through
        // CalraLiaUtil.valueOf, never as a String.
        defaultValues.put("font-size", CalraLiaUtil.valueOf(defaultFontSize));
        // These defaults are Strings so that appendValue's equals test can match them:
        // appendValue(sb, "stroke-width", 1) produces "1" and writes nothing.
        defaultValues.put("stroke-width", "1");
        defaultValues.put("stroke-miterlimit", "10");
        defaultValues.put("stroke-linejoin", "round");
        defaultValues.put("stroke-linecap", "butt");
        defaultValues.put("stroke-dashoffset", "0");
        defaultValues.put("image-rendering", "optimizeSpeed");

        // The two element generators are transient, so they are filled here and filled again by
        // readObject after deserialization.
        initTransientProperty();
    }

    /**
     * Default deserialization leaves the transient generators null; they are reloaded from
     * TUIManager, so a generator passed to a setter before serialization is replaced by the
     * TUIManager one.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        initTransientProperty();
    }

    /**
     * Protected so a subclass can supply other generators; the constructor and readObject both
     * call it.
     */
    protected void initTransientProperty() {
        elementHeadCustomAttributeGenerator = TUIManager.getElementHeadCustomAttributeGenerator();
        elementBodyCustomAttributeGenerator = TUIManager.getElementBodyCustomAttributeGenerator();
    }

    /**
     * Clears only the per-export caches. Settings, defaultValues and svgHeadCustomAttributes are
     * kept, so a default or head attribute registered once applies to every later export by this
     * context.
     */
    void clearCaches() {
        elementBounds.clear();
        linkPaths.clear();
        fromPoints.clear();
        toPoints.clear();
        groupShapes.clear();
        svgStructs.clear();
        imageKeys.clear();
        gradientIDs.clear();
        textureTypes.clear();
        texturePatternIDs.clear();
        customDefinitions.clear();
        alarmAttachmentSVGs.clear();
        messageAttachmentSVGs.clear();
    }

    /**
     * 注册ALARM附件SVG
     *
     * @param element
     * @param alarmAttachmentSVG
     */
    public void registerAlarmAttachment(Element element, String alarmAttachmentSVG) {
        // One SVG string per element; registering again for the same element replaces the earlier
        // string.
        alarmAttachmentSVGs.put(element, alarmAttachmentSVG);
    }

    /**
     * 缓存的ALARM附件SVG
     *
     * @param element
     */
    protected String getAlarmAttachmentSVG(Element element) {
        // Returns null when nothing is registered for the element.
        return (String) alarmAttachmentSVGs.get(element);
    }

    /**
     * 注册MESSAGE附件SVG
     *
     * @param element
     * @param messageAttachmentSVG
     */
    public void registerMessageAttachment(Element element, String messageAttachmentSVG) {
        messageAttachmentSVGs.put(element, messageAttachmentSVG);
    }

    /**
     * 缓存的MESSAGE附件SVG
     *
     * @param element
     */
    protected String getMessageAttachmentSVG(Element element) {
        return (String) messageAttachmentSVGs.get(element);
    }

    /**
     * 注册元素的bounds,为null时移除
     *
     * @param element 元素
     * @param bounds 元素的bounds
     */
    public void registerBounds(Element element, Rectangle bounds) {
        // Passing null removes the entry, so getBounds falls back to the element's own bounds
        // again.
        if (bounds == null) {
            elementBounds.remove(element);
        } else {
            // A clone is stored, so later changes to the caller's Rectangle do not alter the
            // cache.
            elementBounds.put(element, bounds.clone());
        }
    }

    /**
     * @param element
     */
    public Rectangle getBounds(Element element) {
        Rectangle bounds = (Rectangle) elementBounds.get(element);
        if (bounds == null) {
            // With no registered bounds, the element's own bounds are used.
            return element.getBounds();
        } else {
            // Returns a copy, so the caller may move or resize it without touching the cache.
            return (Rectangle) bounds.clone();
        }
    }

    /**
     * @param group
     * @param shape
     */
    public void registerGroupShape(Group group, Shape shape) {
        // The shape is stored as given, not copied, so later changes to it show up in
        // getGroupShape.
        groupShapes.put(group, shape);
    }

    /**
     * @param group
     */
    public Shape getGroupShape(Group group) {
        Shape shape = (Shape) groupShapes.get(group);
        if (shape == null) {
            // With no registered outline, the group's bounds rectangle stands in as its shape.
            return group.getBounds();
        } else {
            return shape;
        }
    }

    /**
     * @param link
     * @param point
     */
    public void registerFromPoint(Link link, Point point) {
        if (point == null) {
            // Null removes the entry, and getFromPoint falls back to the center of the from agent.
            fromPoints.remove(link);
        } else {
            fromPoints.put(link, point.clone());
        }
    }

    /**
     * @param link
     * @param point
     */
    public void registerToPoint(Link link, Point point) {
        if (point == null) {
            toPoints.remove(link);
        } else {
            // A clone is stored; getToPoint also hands back a clone.
            toPoints.put(link, point.clone());
        }
    }

    /**
     * @param link
     */
    public Point getFromPoint(Link link) {
        Point point = (Point) fromPoints.get(link);
        if (point == null) {
            // Fallback is the center of the from agent's bounds, truncated to int: for x=10 and
            // width=25 the center 22.5 becomes 22.
            Rectangle bounds = link.getFromAgent().getBounds();
            return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
        } else {
            return (Point) point.clone();
        }
    }

    /**
     * @param link
     */
    public Point getToPoint(Link link) {
        Point point = (Point) toPoints.get(link);
        if (point == null) {
            // Same fallback as getFromPoint but for the to agent: for y=0 and height=9 the center
            // 4.5 becomes 4.
            Rectangle bounds = link.getToAgent().getBounds();
            return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
        } else {
            return (Point) point.clone();
        }
    }

    /**
     * @param link
     * @param path
     */
    public void registerLinkPath(Link link, GeneralPath path) {
        // Stored without copying. Unlike the point getters, getLinkPath has no fallback and
        // returns null when no path is registered.
        linkPaths.put(link, path);
    }

    /**
     * @param link
     */
    public GeneralPath getLinkPath(Link link) {
        return (GeneralPath) linkPaths.get(link);
    }

    /**
     * @see #getSVGStruct(Element)
     */
    public void registerSVGStruct(Element element, SVGStruct svgStruct) {
        svgStructs.put(element, svgStruct);
    }

    /**
     * @see #registerSVGStruct(Element, SVGStruct)
     */
    public SVGStruct getSVGStruct(Element element) {
        return (SVGStruct) svgStructs.get(element);
    }

    /**
     * 注册属性的缺省值
     *
     * @param attribute 属性
     * @param value 缺省值
     */
    public void registerDefaultValue(String attribute, String value) {
        // A null value removes the default, so appendValue writes that attribute whatever its
        // value.
        if (value == null) {
            defaultValues.remove(attribute);
        } else {
            defaultValues.put(attribute, value);
        }
    }

    /**
     * @see #appendValue(StringBuffer, String, String)
     */
    public StringBuffer appendValue(StringBuffer sb, String attribute, int value) {
        // String.valueOf gives plain digits, for example 10 becomes "10", which matches the
        // stroke-miterlimit default and is skipped.
        return appendValue(sb, attribute, String.valueOf(value));
    }

    /**
     * @see #appendValue(StringBuffer, String, String)
     */
    public StringBuffer appendValue(StringBuffer sb, String attribute, double value) {
        // Goes through format, so 1.0 becomes "1" and matches the stroke-width default, while 1.5
        // is written as " stroke-width='1.5'".
        return appendValue(sb, attribute, format(value));
    }

    /**
     * 追加属性和Value到sb后,值等于缺省值时不追加
     *
     * @param sb StringBuffer对象
     * @param attribute 属性
     * @param value 属性值
     * @param withNull 属性值为null时是否仍然追加
     * @return 追加属性和值后的StringBuffer对象
     */
    public StringBuffer appendValue(StringBuffer sb, String attribute, String value, boolean withNull) {
        // A null attribute writes nothing, whatever the value.
        if (attribute == null) {
            return sb;
        }
        if (value != null) {
            Object obj = defaultValues.get(attribute);
            // String.equals against the stored default, so only a String default can match. While
            // font-size holds the value from CalraLiaUtil.valueOf, no font-size value is skipped
            // here.
            if (value.equals(obj)) {
                return sb;
            }
            return sb.append(" ").append(attribute).append("='").append(value).append("'");
        } else if (withNull) {
            // StringBuffer.append(String) writes a null value as the text "null", giving "
            // attr='null'".
            return sb.append(" ").append(attribute).append("='").append(value).append("'");
        } else {
            return sb;
        }
    }

    /**
     * 追加定义点到shapePoints
     *
     * @param head StringBuffer对象
     * @param points 绘制点列表
     * @param size 列表的最小长度
     */
    public void appendShapePoints(StringBuffer head, List points, int size) {
        // Nothing is written when shape editing is off, the list is null, or it has fewer than
        // size points.
        if (!isShapeEditable()) {
            return;
        }
        if (points == null) {
            return;
        }
        if (points.size() < size) {
            return;
        }
        StringBuffer pointsString = new StringBuffer("'");
        for (Iterator it = points.iterator(); it.hasNext();) {
            Point2D point = (Point2D) it.next();
            int x = (int) point.getX();
            int y = (int) point.getY();
            // Coordinates are cast to int, which truncates, so points (1.7, 2.0) and (3.0, 4.9)
            // give shapePoints='1 2,3 4'.
            pointsString.append(x).append(" ").append(y).append(",");
        }
        //去掉最后面的","
        pointsString.deleteCharAt(pointsString.length() - 1);
        pointsString.append("'");
        // Attribute text is built here and not through appendValue, so no default check applies to
        // it.
        head.append(" shapePoints=" + pointsString);
    }

    /**
     * 追加属性和Value到sb后,属性值为null时也追加
     *
     * @param sb StringBuffer对象
     * @param attribute 属性
     * @param value 属性值
     * @return 追加属性和值后的StringBuffer对象
     */
    public StringBuffer appendValue(StringBuffer sb, String attribute, String value) {
        // withNull is true, so a null value is still written as 'null'; the four-argument form
        // with false drops it.
        return appendValue(sb, attribute, value, true);
    }

    /**
     * 取得缺省值
     *
     * @param attribute 属性
     * @return 属性值
     */
    public String getDefaultValue(String attribute) {
        return (String) defaultValues.get(attribute);
    }

    /**
     * register标注
     *
     * @param definitionContext 标注
     */
    public void registerCustomDefinition(String definitionContext) {
        // Kept in call order with duplicates allowed; appendCustomDefinitions writes each string
        // verbatim.
        customDefinitions.add(definitionContext);
    }

    /**
     * 注册gradient对象
     *
     * @param gradientID gradient id
     */
    public void registerGradientID(String gradientID) {
        // A Set, so a gradient shared by many elements is written once. Its markup is looked up in
        // WebUtil's gradient cache only when appendGradientDefinitionSVG runs.
        gradientIDs.add(gradientID);
    }

    /**
     * 注册texturepattern 对象
     *
     * @param textureType texture类型
     * @param texturePatternID texturepattern的id
     */
    public void registerTexturePatternID(String textureType, String texturePatternID) {
        // Type and pattern id go into separate sets: appendTextureDefinitions writes one block per
        // type, and appendTexturePatternDefinitions writes one block per pattern id.
        textureTypes.add(textureType);
        texturePatternIDs.add(texturePatternID);
    }

    /**
     * register图片
     *
     * @param url 图片url
     * @param color 图片颜色
     * @return 图片id
     */
    public String getImageID(String url, Color color) {
        // The url and color together form the key, so the same url tinted with two colors yields
        // two image definitions.
        NullableTextColorKey key = new NullableTextColorKey(url, color);
        String id = WebUtil.getImageID(key);
        // A LinkedHashMap keeps the first-use order for appendImageDefinitions; a repeat call with
        // an equal key adds no new entry.
        imageKeys.put(key, id);
        return id;
    }

    /**
     * 追加缺省值
     *
     * @param sb StringBuffer对象
     */
    void appendDefaultValues(StringBuffer sb) {
        // Writes every non-null default in insertion order using toString, so the Integer
        // font-size becomes for example font-size='12'. A null font-family from configuration is
        // left out.
        for (Iterator it = defaultValues.keySet().iterator(); it.hasNext();) {
            String attribute = (String) it.next();
            Object value = defaultValues.get(attribute);
            if (value != null) {
                sb.append(" ").append(attribute).append("='").append(value.toString()).append("'");
            }
        }
    }

    // ============== Definition Related ==========================================

    /**
     * 追加description
     *
     * @param sb StringBuffer对象
     */
    void appendDescription(StringBuffer sb) {
        if (description != null) {
            // The description is appended as given, with no escaping here.
            sb.append("<desc>").append(description).append("</desc>");
        }
    }

    /**
     * 追加自定义标注
     *
     * @param sb StringBuffer对象
     */
    void appendCustomDefinitions(StringBuffer sb) {
        if (customDefinitions.isEmpty()) {
            return;
        }
        for (Iterator it = customDefinitions.iterator(); it.hasNext();) {
            sb.append(it.next());
        }
    }

    /**
     * 追加gradient标注
     *
     * @param sb StringBuffer对象
     */
    public void appendGradientDefinitionSVG(StringBuffer sb) {
        if (gradientIDs.isEmpty()) {
            return;
        }
        for (Iterator it = gradientIDs.iterator(); it.hasNext();) {
            String id = (String) it.next();
            // The markup comes from WebUtil's gradient cache at this point, and HashSet order
            // decides the order of the blocks.
            String svg = (String) WebUtil.getGradientSVGCache().get(id);
            sb.append(svg);
        }
    }

    /**
     * 追加texture标注
     *
     * @param sb StringBuffer对象
     */
    void appendTextureDefinitions(StringBuffer sb) {
        if (textureTypes.isEmpty()) {
            return;
        }
        for (Iterator it = textureTypes.iterator(); it.hasNext();) {
            String type = (String) it.next();
            // The markup for each registered texture type comes from TextureUtil, once per type.
            String svg = TextureUtil.getTextureSVG(type);
            sb.append(svg);
        }
    }

    /**
     * 追加texturepattern标注
     *
     * @param sb StringBuffer对象
     */
    void appendTexturePatternDefinitions(StringBuffer sb) {
        if (texturePatternIDs.isEmpty()) {
            return;
        }
        for (Iterator it = texturePatternIDs.iterator(); it.hasNext();) {
            String id = (String) it.next();
            // As with gradients, each id is looked up in WebUtil's texture pattern cache when this
            // runs.
            String svg = (String) WebUtil.getTexturePatternSVGCache().get(id);
            sb.append(svg);
        }
    }

    /**
     * 追加图片标注
     *
     * @param sb StringBuffer对象
     */
    void appendImageDefinitions(StringBuffer sb) {
        if (imageKeys.isEmpty()) {
            return;
        }
        for (Iterator it = imageKeys.keySet().iterator(); it.hasNext();) {
            NullableTextColorKey key = (NullableTextColorKey) it.next();
            // The id is recomputed from the key, and the <image> width and height come from the
            // loaded icon.
            String id = WebUtil.getImageID(key);
            ImageIcon image = CalraLiaUtil.getImageIcon(key.text, key.color);
            sb.append("<image id='").append(id).append("' width='").append(image.getIconWidth()).append("' height='").append(image.getIconHeight())
                    .append("' xlink:href='");
            // Base64 inline data is used when it is requested, or when there is no image file path
            // to write to.
            if (useBase64 || imageFilePath == null) {
                String data = WebUtil.getImageBase64(id, key);
                sb.append("data:image/").append(WebUtil.IMAGE_FORMAT).append(";base64,").append(data);
            } else {
                // In file mode, the file path and the href share the same name. With prefix
                // "img/", id "x", imageCache off, suffix 37 and fmt standing for
                // WebUtil.IMAGE_FORMAT, the href is "img/x37.fmt" and the file is imageFilePath +
                // "x37.fmt".
                StringBuffer fileUrl = new StringBuffer(this.imageFilePath).append(id);
                sb.append(this.imageURLPrefix).append(id);
                if (!imageCache) {
                    // imageNameRange is static and drawn once when the class loads, so every
                    // context in the JVM adds the same suffix.
                    fileUrl = fileUrl.append(imageNameRange);
                    sb.append(imageNameRange);
                }
                fileUrl = fileUrl.append(".").append(WebUtil.IMAGE_FORMAT);
                sb.append(".").append(WebUtil.IMAGE_FORMAT);
                // The image is written to disk on each export; saveImageToFileUseCache is passed
                // on to ImageCache.
                ImageCache.writeImageToCache(image.getImage(), fileUrl.toString(), WebUtil.IMAGE_FORMAT, saveImageToFileUseCache);
            }
            sb.append("'/>\n");
        }
    }

    // ============== Getters and Setters =============================================
    public String getSVGXMLNS() {
        return svgXMLNS;
    }

    /**
     * 设置SVG的xml命名空间
     *
     * @param svgXMLNS SVG的xml命名空间
     */
    public void setSVGXMLNS(String svgXMLNS) {
        this.svgXMLNS = svgXMLNS;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    /**
     * 设置image的文件路径,如果为null，将使用base64编码image
     *
     * @param imageFilePath image的文件路径
     */
    public void setImageFilePath(String imageFilePath) {
        // Null switches appendImageDefinitions to base64 even when useBase64 is false.
        this.imageFilePath = imageFilePath;
    }

    public String getImageURLPrefix() {
        return imageURLPrefix;
    }

    /**
     * 设置SVG文档中的image的URLPrefix（*.svg中Embedded的URL）,相当于是*.svg文件到image存放路径的相对路径
     *
     * @param imageURLPrefix image的URLPrefix（*.svg中Embedded的URL）
     */
    public void setImageURLPrefix(String imageURLPrefix) {
        // Used only in file mode, as the start of each image href.
        this.imageURLPrefix = imageURLPrefix;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 设置网络的说明信息,默认是null
     *
     * @param description 网络的说明信息
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isUseCDATA() {
        return useCDATA;
    }

    public void setUseCDATA(boolean useCDATAWithElementLabel) {
        this.useCDATA = useCDATAWithElementLabel;
    }

    public boolean isTextEscape() {
        return textEscape;
    }

    public void setTextEscape(boolean textEscape) {
        this.textEscape = textEscape;
    }

    public boolean isShowAlarmOnTop() {
        return showAlarmOnTop;
    }

    /**
     * 设置Alarm是否ON-TOP显示
     *
     * @param showAlarmAttachmentOnTop Alarm是否ON-TOP显示
     */
    public void setShowAlarmOnTop(boolean showAlarmAttachmentOnTop) {
        this.showAlarmOnTop = showAlarmAttachmentOnTop;
    }

    public NumberFormat getDoubleFormat() {
        return doubleFormat;
    }

    /**
     * 设置数字格式
     *
     * @param doubleFormat 数字格式
     */
    public void setDoubleFormat(NumberFormat doubleFormat) {
        // Replaces the formatter used by format and by appendValue(double), which changes which
        // doubles match a String default.
        this.doubleFormat = doubleFormat;
    }

    /**
     * 格式化双精度数字的显示值
     */
    public String format(double value) {
        // Formats with the current doubleFormat, so the rules set in the constructor hold only
        // until setDoubleFormat is called.
        return doubleFormat.format(value);
    }

    public boolean isUseBase64() {
        return useBase64;
    }

    /**
     * 设置是否使用base64编码image
     *
     * @param useBase64 是否使用base64编码
     */
    public void setUseBase64(boolean useBase64) {
        this.useBase64 = useBase64;
    }

    public Color getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * 设置缺省的background颜色
     *
     * @param defaultBackgroundColor 缺省的background颜色
     */
    public void setDefaultBackgroundColor(Color defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    public Dimension getMinBackgroundSize() {
        return minBackgroundSize;
    }

    /**
     * 设置最小的SVG image的大小（SVG的高度和Width）
     *
     * @param minBackgroundSize 最小的SVG image的大小（SVG的高度和Width）
     */
    public void setMinBackgroundSize(Dimension minBackgroundSize) {
        this.minBackgroundSize = minBackgroundSize;
    }

    public boolean isImageCache() {
        return imageCache;
    }

    /**
     * 设置是否使用image缓存
     *
     * @param imageCache 是否使用image缓存
     */
    public void setImageCache(boolean imageCache) {
        // When false, the static random suffix is added to image file names and hrefs.
        this.imageCache = imageCache;
    }

    /**
     * 追加element head中的自定义属性
     *
     * @param element twaver的element
     * @param sb string buffer
     */
    public void appendElementHeadCustomAttribute(StringBuffer sb, Object element) {
        // A null generator or a null result writes nothing; otherwise the result is appended raw
        // after one space.
        if (elementHeadCustomAttributeGenerator != null) {
            String cuntomAttribute = (String) elementHeadCustomAttributeGenerator.generate(element);
            if (cuntomAttribute != null) {
                sb.append(" ").append(cuntomAttribute);
            }
        }
    }

    /**
     * 追加background head中的自定义属性
     *
     * @param element 生成属性所用的对象
     * @param sb string buffer
     */
    public void appendBackgroundHeadCustomAttribute(StringBuffer sb, Object element) {
        // Unlike the two element generators, this field is not transient, so it is serialized with
        // the context and readObject does not reset it.
        if (backgroundAttributeGenerator != null) {
            String cuntomAttribute = (String) backgroundAttributeGenerator.generate(element);
            if (cuntomAttribute != null) {
                sb.append(" ").append(cuntomAttribute);
            }
        }
    }

    /**
     * 追加element body中的自定义属性
     *
     * @param element twaver的element
     * @param sb string buffer
     */
    public void appendElementBodyCustomAttribute(StringBuffer sb, Object element) {
        if (elementBodyCustomAttributeGenerator != null) {
            String cuntomAttribute = (String) elementBodyCustomAttributeGenerator.generate(element);
            if (cuntomAttribute != null) {
                sb.append(" ").append(cuntomAttribute);
            }
        }
    }

    public Generator getBackgroundAttributeGenerator() {
        return backgroundAttributeGenerator;
    }

    /**
     * Starts as null, so background head attributes are added only after a generator is set here.
     */
    public void setBackgroundAttributeGenerator(Generator backgroundAttributeGenerator) {
        this.backgroundAttributeGenerator = backgroundAttributeGenerator;
    }

    public Generator getElementHeadCustomAttributeGenerator() {
        return elementHeadCustomAttributeGenerator;
    }

    public void setElementHeadCustomAttributeGenerator(Generator elementHeadCustomAttributeGenerator) {
        // After deserialization this value is replaced by the TUIManager generator in
        // initTransientProperty.
        this.elementHeadCustomAttributeGenerator = elementHeadCustomAttributeGenerator;
    }

    public Generator getElementBodyCustomAttributeGenerator() {
        return elementBodyCustomAttributeGenerator;
    }

    public void setElementBodyCustomAttributeGenerator(Generator elementBodyAttributeGenerator) {
        // Same as the head generator: this value is reset when the object is deserialized.
        this.elementBodyCustomAttributeGenerator = elementBodyAttributeGenerator;
    }

    public boolean isSvgHeader() {
        return svgHeader;
    }

    public void setSvgHeader(boolean svgHeader) {
        this.svgHeader = svgHeader;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public double getStartY() {
        return startY;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public Object getCurrentSubNetworkID() {
        return currentSubNetworkID;
    }

    public void setCurrentSubNetworkID(Object currentSubNetworkID) {
        this.currentSubNetworkID = currentSubNetworkID;
    }

    public String getDefsNodeID() {
        return defsNodeID;
    }

    public void setDefsNodeID(String defsNodeID) {
        this.defsNodeID = defsNodeID;
    }

    public String getOutGNodeID() {
        return outGNodeID;
    }

    public void setOutGNodeID(String outGNodeID) {
        this.outGNodeID = outGNodeID;
    }

    public boolean isEnableInteract() {
        return enableInteract;
    }

    public void setEnableInteract(boolean enableInteract) {
        this.enableInteract = enableInteract;
    }

    public boolean isEnableElementLabelInteract() {
        return enableElementLabelInteract;
    }

    public void setEnableElementLabelInteract(boolean enableElementLabelInteract) {
        this.enableElementLabelInteract = enableElementLabelInteract;
    }

    public boolean isSizeByImageBackgroundSize() {
        return sizeByImageBackgroundSize;
    }

    public void setSizeByImageBackgroundSize(boolean isSizeByImageBackgroundSize) {
        this.sizeByImageBackgroundSize = isSizeByImageBackgroundSize;
    }

    public boolean isShapeEditable() {
        return shapeEditable;
    }

    public void setShapeEditable(boolean isShapeEditable) {
        this.shapeEditable = isShapeEditable;
    }

    public boolean isSaveImageToFileUseCache() {
        return this.saveImageToFileUseCache;
    }

    public void setSaveImageToFileUseCache(boolean isSaveImageToFileUseCache) {
        this.saveImageToFileUseCache = isSaveImageToFileUseCache;
    }

    public boolean isEnableElementTooltip() {
        return this.enableElementTooltip;
    }

    public void setEnableElementTooltip(boolean enableElementTooltip) {
        this.enableElementTooltip = enableElementTooltip;
    }

    /**
     * 返回缺省的font
     *
     * @return 缺省的font
     */
    public String getDefaultFontFamily() {
        // Reads the defaultValues entry and not the defaultFont field, so it reflects
        // setDefaultFontFamily and registerDefaultValue.
        return (String) this.defaultValues.get("font-family");
    }

    /**
     * 设置缺省的font
     *
     * @param defaultFontFamily 缺省的font
     */
    public void setDefaultFontFamily(String defaultFontFamily) {
        // Changes both the font-family that appendDefaultValues writes and the value appendValue
        // suppresses.
        this.defaultValues.put("font-family", defaultFontFamily);
    }

    /**
     * 返回缺省的font size
     *
     * @return 缺省的font size
     */
    public int getDefaultFontSize() {
        // Unboxes the stored Integer; the entry has to come from the constructor or from
        // setDefaultFontSize.
        return (Integer) this.defaultValues.get("font-size");
    }

    /**
     * 设置缺省的font size
     *
     * @param defaultFontSize 缺省的font size
     */
    public void setDefaultFontSize(int defaultFontSize) {
        this.defaultValues.put("font-size", CalraLiaUtil.valueOf(defaultFontSize));
    }

    /**
     * 返回缺省的font weight
     *
     * @return 缺省的font weight
     */
    public String getDefaultFontWeight() {
        // There is no font-weight entry by default, so this returns null until one is set.
        return (String) this.defaultValues.get("font-weight");
    }

    /**
     * 设置缺省的font weight
     *
     * @param defaultFontWeight 缺省的font weight
     */
    public void setDefaultFontWeight(String defaultFontWeight) {
        // A null value leaves the key in place with a null value, and appendDefaultValues skips
        // null values.
        this.defaultValues.put("font-weight", defaultFontWeight);
    }

    public boolean isEscapeText() {
        return escapeText;
    }

    /**
     * 设置是否替换转义字符
     *
     * @param isEscapeText 是否替换转义字符
     */
    public void setEscapeText(boolean isEscapeText) {
        this.escapeText = isEscapeText;
    }

    /**
     * 追加SVG节点头部的自定义属性
     *
     * @param result
     */
    void appendSVGHeadCustomAttributes(StringBuffer result) {
        if (!svgHeadCustomAttributes.isEmpty()) {
            for (Iterator it = svgHeadCustomAttributes.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                Object value = svgHeadCustomAttributes.get(key);
                // HashMap order decides the attribute order; keys and values are appended raw,
                // without escaping.
                result.append(" " + key + "='" + value + "'");
            }
        }
    }

    /**
     * 添加SVG节点头部的自定义属性
     *
     * @param key
     * @param value
     */
    public void addSVGHeadCustomAttribute(String key, String value) {
        // A repeated key replaces its value. These attributes are kept across finishExport.
        this.svgHeadCustomAttributes.put(key, value);
    }

    /**
     * 移除SVG节点头部的自定义属性
     *
     * @param key
     */
    public void removeSVGHeadCustomAttribute(String key) {
        this.svgHeadCustomAttributes.remove(key);
    }

    public void clearSVGHeadCustomAttribute() {
        this.svgHeadCustomAttributes.clear();
    }

	public String getWebPhysicalPath() {
		// Loaded once from TUIManager; this class has no setter for it.
		return webPhysicalPath;
	}

    // ============== Export steps, in the order the network writes them ===========

    public void appendRootAttributes(StringBuffer sb) {
        // Each export step below delegates to one package-private append method, so callers
        // outside the package can trigger it.
        appendSVGHeadCustomAttributes(sb);
    }

    public void appendRootContent(StringBuffer sb) {
        appendDescription(sb);
    }

    public void appendPredefinedDefinitions(StringBuffer sb) {
        // Writes texture blocks; no step here calls appendGradientDefinitionSVG, which stays a
        // separate public method.
        appendTextureDefinitions(sb);
    }

    public void appendReservedDefinitions(StringBuffer sb) {
        appendTexturePatternDefinitions(sb);
    }

    public void appendElementDefinitions(StringBuffer sb) {
        // Reads imageKeys, so it has to run before finishExport clears them.
        appendImageDefinitions(sb);
    }

    public void appendExtraDefinitions(StringBuffer sb) {
        appendCustomDefinitions(sb);
    }

    public void appendOutGAttributes(StringBuffer sb) {
        // Writes the full default set onto the outer group, which children rely on when
        // appendValue omits values equal to these defaults.
        appendDefaultValues(sb);
    }

    /**
     * Drops what was kept for one export.
     */
    public void finishExport() {
        // Run after every append step of the export, since those steps read the caches cleared
        // here.
        clearCaches();
    }
}

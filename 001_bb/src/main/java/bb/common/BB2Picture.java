/*
 * Holds one picture's id, file name, extension, category, bytes, size and whether it is the main
 * picture, with no logic beyond getters and setters.
 */
package bb.common;

import java.io.Serializable;

/**
 * A picture file read from the document store, as the client shows it.
 */
public class BB2Picture implements Serializable {

	/**
	 * id, width and height are boxed so that null can mark a value not yet known, unlike
	 * mainPicture, which is a primitive and starts false.
	 */
	private Long id = null;
	private String filename = "";
	private String ext = "";
	private String category = "";
	/**
	 * The picture's bytes; null until setContext is called, and the getter hands back the stored
	 * array itself.
	 */
	private byte[] context = null;
	private Short width = null;
	private Short height = null;
	private boolean mainPicture = false;

	public BB2Picture() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public byte[] getContext() {
		return context;
	}

	public void setContext(byte[] context) {
		this.context = context;
	}

	public Short getWidth() {
		return width;
	}

	public void setWidth(Short width) {
		this.width = width;
	}

	public Short getHeight() {
		return height;
	}

	public void setHeight(Short height) {
		this.height = height;
	}

	public boolean isMainPicture() {
		return mainPicture;
	}

	public void setMainPicture(boolean mainPicture) {
		this.mainPicture = mainPicture;
	}
}

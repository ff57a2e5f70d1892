/*
 * Decides which files a Swing file chooser shows for one extension. Directories always pass so the
 * user can browse. A file passes only when its lowercased suffix equals the stored extension and
 * GraphicsUtils reports that format as writable.
 */
package calralia.base.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {

  private String extension;

  public ExtensionFileFilter( String extension ) {
    this.extension = extension;
  }

  public boolean accept( File file ) {
    if ( file.isDirectory() ) {
      return true;
    }

    String suffix = getExtension( file );
    if ( suffix != null ) {
      // The suffix is lowercased before this compare, so a stored extension with capitals never
      // matches.
      if ( suffix.equals( extension ) ) {
        return GraphicsUtils.canWriteFormat( suffix );
      } else {
        return false;
      }
    }
    return false;
  }

  public String getDescription() {
    return this.extension;
  }

  public String getExtension( File file ) {
    String ext = null;
    String extensionOfFile = file.getName();
    int separatorIndex = extensionOfFile.lastIndexOf( '.' );
    // A dot at index 0 or at the end gives null, as in ".hidden" or "name.", while "photo.PNG"
    // gives "png".
    if ( separatorIndex > 0 && separatorIndex < extensionOfFile.length() - 1 ) {
      ext = extensionOfFile.substring( separatorIndex + 1 ).toLowerCase();
    }
    return ext;
  }
}

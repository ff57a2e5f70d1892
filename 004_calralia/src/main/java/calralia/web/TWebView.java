/*
 * A view for the web layer that also reports a type string.
 */
package calralia.web;

import calralia.TView;

public interface TWebView extends TView { 
    String getType();
}

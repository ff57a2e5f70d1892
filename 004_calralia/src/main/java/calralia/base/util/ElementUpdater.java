/*
 * Static helpers for the diagram element tree: sizes from images, ancestor and descendant queries,
 * host and group relations, sub-network lookup and shape invalidation. The relation tests
 * isMutualHost, isHostedOn and isInGroup feed collectMovableNodes, which reduces an iteration of
 * elements to the ones to move on their own. updateElement and updateBounds are short entry points
 * to the group-outline and antenna invalidation helpers.
 */
package calralia.base.util;

import java.awt.Shape;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

import calralia.BTS;
import calralia.BTSAntenna;
import calralia.Dummy;
import calralia.Element;
import calralia.Follower;
import calralia.Group;
import calralia.Link;
import calralia.MovableFilter;
import calralia.Node;
import calralia.PolyLine;
import calralia.TSubNetwork;
import calralia.CalraLiaUtil;
import calralia.network.ui.LinkUI;
import calralia.network.ui.PolyLineUI;

public final class ElementUpdater {

	/**
	 * An element without an image counts as 40 pixels wide, and getImageHeight uses the same
	 * fallback.
	 */
	public static int getImageWidth(Element e){
		ImageIcon icon = e.getImage();
		return icon != null ? icon.getIconWidth() : 40;
	}
	
	public static int getImageHeight(Element e){
		ImageIcon icon = e.getImage();
		return icon != null ? icon.getIconHeight() : 40;
	}
	
	/**
	 * Box at the element's position with its image size, built as a DoubleRectangle so the
	 * position is passed as doubles.
	 */
	public static Rectangle getImageBounds(Element e){
		double x = e.getX();
		double y = e.getY();
		int width = getImageWidth(e);
		int height = getImageHeight(e);
		return new DoubleRectangle(x,y,width,height);
	}
	
	/*
	 * 是否含有结点元素（Link与Dummy除外）
	 */
	public static boolean hasNodeChildren(Group group){
		// Stops at the first child that is neither a Link nor a Dummy. A group with no children
		// gives false.
		for (Iterator it = group.children();it.hasNext();){
			Object object = it.next();
			if (object instanceof Link || object instanceof Dummy){
				continue;
			}
			return true;
		}
		return false;
	}
	
	public static boolean isRelated(Element e1,Element e2){
		if (e1 == null || e2 == null){
			return false;
		}
		// True when either element lies below the other in the tree. Null on either side gives
		// false.
		return e1.isDescendantOf(e2) || e2.isDescendantOf(e1);
	}
	
	public static boolean isMutualHost(Element e1,Element e2){
		if ((e1 instanceof Follower) && (e2 instanceof Follower)){
			Follower f1 = (Follower)e1;
			Follower f2 = (Follower)e2;
			// Both followers must host on each other; hosting in one direction only gives false.
			return f1.isHostOn(f2) && f2.isHostOn(f1);
		}
		return false;
	}
	
	public static boolean isHostedOn(Element e1,Element e2){
		if ((e1 instanceof Follower) && (e2 instanceof Node)){
			Follower f1 = (Follower)e1;
			Node n2 = (Node)e2;
			return f1.isHostOn(n2);
		}
		return false;
	}
	
	public static boolean isInGroup(Element e1,Element e2){
		if (e1 == null || !(e2 instanceof Group)){
			return false;
		}
		Group g2 = (Group)e2;
		
		if (g2.isEmpty()){
			return false;
		}
		
		// Climbs e1's ancestors only while they are Groups, so a match above a non-Group parent is
		// not found. e1 itself is never compared with g2.
		Element e = e1.getParent();
		while (e instanceof Group){
			if (e == g2){
				return true;
			}else{
				e = e.getParent();
			}
		}
		return false;
	}
	
	//因为PolyLine也是Link的子类因此这样判断
	public static boolean isPureLink(Element e){
		if (e == null){
			return false;
		}
		if (e instanceof PolyLine){
			return false;
		}
		if (e instanceof Link){
			return true;
		}
		return false;
	}
	
	/**
	 * Mirrors isPureLink for UI objects: a LinkUI counts and a PolyLineUI does not.
	 */
	public static boolean isLinkUI(Object elementUI){
		if (elementUI == null){
			return false;
		}
		if (elementUI instanceof PolyLineUI){
			return false;
		}
		if (!(elementUI instanceof LinkUI)){
			return false;
		}
		return true;
	}
	
	public static void collectParents(Element element,List list){
		// Appends the nearest parent first and goes up to the root. The element itself is not
		// added.
		for (Element parent = null;(parent = element.getParent()) != null;element = parent){
			list.add(parent);
		}
	}
	
	public static void collectChildren(Element element,List list){
		List children = element.getChildren();
		for (Element child : (List<Element>)children){
			// Depth-first: each child goes in before its own descendants, so the list is in
			// pre-order.
			list.add(child);
			collectChildren(child,list);
		}
	}
	
	public static final TSubNetwork getSubNetwork(Element e){
		if (e == null){
			return null;
		}
		
		// A plain link belongs to a sub-network only when both end nodes resolve to the same one.
		// A missing end gives null.
		if (e instanceof Link && !(e instanceof PolyLine)){
			Link link = (Link)e;
			Node node1 = link.getFromAgent();
			Node node2 = link.getToAgent();
			
			if (node1 == null || node2 == null){
				return null;
			}else{
				TSubNetwork subNetwork1 = CalraLiaUtil.getElementSubNetwork(node1);
				TSubNetwork subNetwork2 = CalraLiaUtil.getElementSubNetwork(node2);
				if (subNetwork1 == subNetwork2){
					return subNetwork1;
				}else{
					return null;
				}
			}
		}
		
		
		if (e.getParent() == null){
			return null;
		}else {
			// Other elements climb past Link parents that are not sub-networks. A parent that is
			// not a sub-network is looked up by recursion, which ends with null at the root.
			Element parent = e.getParent();
			while ((parent instanceof Link) && !(parent instanceof TSubNetwork)){
				parent = parent.getParent();
			}
			
			if (parent instanceof TSubNetwork){
				return (TSubNetwork)parent;
			}
			
			return getSubNetwork(parent);
		}
	}
	
	
	public static void invalidateParentGroup(Element child){
		// Links and dummies are skipped and never invalidate a group.
		if (child == null || child instanceof Link || child instanceof Dummy){
			return;
		}
		Element parent = child.getParent();
		if (parent instanceof Group){
			((Group)parent).invalidateGroupShape();
		}
	}
	
	public static void invalidateAntennas(BTS bts){
		List antennas = bts.getAntennas();
		for (int i=0;i<antennas.size();i++){
			BTSAntenna antenna = (BTSAntenna)antennas.get(i);
			antenna.invalidateAntennaShape();
		}
	}
	
	
	public static boolean isExpandedWithNodes(Element e){
		if (!(e instanceof Group)){
			return false;
		}
		Group group = (Group)e;
		return group.isExpand() && hasNodeChildren(group);
	}
	
	/**
	 * Keeps the outer element of each host-follower or group-member pair. A new node is rejected
	 * if it is mutually hosted with, hosted on, or inside a listed element, and listed elements
	 * hosted on or inside the new node are removed. A rejected node still removes later listed
	 * entries, and non-node elements are added without checks. Example: member A is listed, then
	 * its group G arrives, so A is removed and G is added.
	 */
	public static synchronized List collectMovableNodes(Iterator it,MovableFilter movableFilter) {
		List list = new ArrayList();
		while (it.hasNext()){
			Element element = (Element)it.next();
			if (element instanceof Link || element instanceof Dummy){
				continue;
			}
			if (movableFilter != null && !movableFilter.isMovable(element)){
				continue;
			}
			if (element instanceof Node){
				boolean isValid = true;
				for (Iterator listedIt = list.iterator();listedIt.hasNext();){
					Element listed = (Element)listedIt.next();
					if (isValid && isMutualHost(element,listed)){
						isValid = false;
						continue;
					}
					if (isHostedOn(listed,element)){
						listedIt.remove();
						continue;
					}
					if (isValid && isHostedOn(element,listed)){
						isValid = false;
						continue;
					}
					if (isInGroup(listed,element)){
						listedIt.remove();
						continue;
					}
					if (isValid && isInGroup(element,listed)){
						isValid = false;
					}
				}
				if (isValid){
					list.add(element);
				}
			}else {
				list.add(element);
			}
		}
		return list;
	}
	
	
	

	public static boolean isGroup(Element e){
		return e instanceof Group;
	}

	public static boolean isLink(Element e){
		return e instanceof Link;
	}

	/**
	 * An expanded group with node children is drawn as the outline around them.
	 */
	public static boolean isGroupShapeMode(Element e){
		return isExpandedWithNodes(e);
	}

	public static boolean shouldDrawGroupShape(Element e){
		return isExpandedWithNodes(e);
	}

	/**
	 * The shape of a group drawn as a node: its own location and size.
	 */
	public static Shape getDefaultShape(Group group){
		Point location = group.getLocation();
		return new Rectangle(location.x, location.y, group.getWidth(), group.getHeight());
	}

	/**
	 * Calls invalidateAntennaShape on each antenna of the BTS.
	 */
	public static void updateBounds(BTS bts){
		invalidateAntennas(bts);
	}

	/**
	 * A change of the element's place or size changes the outline of its group.
	 */
	public static void updateElement(Element e){
		invalidateParentGroup(e);
	}
}

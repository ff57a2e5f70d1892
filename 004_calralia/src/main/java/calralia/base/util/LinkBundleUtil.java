/*
 * Static helpers that find which links between two nodes form bundles, and which node visibly
 * stands for each end of a link when groups are collapsed or subnetworks nest. getFromAgent and
 * getToAgent resolve each end first through getVisibleAgent and then through getBoundaryNode.
 * updateLinkBundles splits the links between two agents into bundles by bundle ID. It writes each
 * link's bundle index, size and expand flag, and keeps bundle-wide figures in the client
 * properties link.bundle.expand, link.bundle.index_in_global and link.bundle.size_in_global. The
 * class holds no state of its own; all of it lives on the links.
 */
package calralia.base.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Link;
import calralia.Node;
import calralia.TDataBox;
import calralia.TSubNetwork;
import calralia.TUIManager;
import calralia.CalraLiaUtil;

public final class LinkBundleUtil {
  /**
   * True as soon as one link of node1 also appears in node2's link list; false for a null node or
   * a null list.
   */
  public static boolean hasCommonLink( Node node1, Node node2 ) {
    if ( node1 == null || node2 == null ) {
      return false;
    }

    List linkList1 = node1.getAllLinks();
    List linkList2 = node2.getAllLinks();
    if ( linkList1 == null || linkList2 == null ) {
      return false;
    }

    boolean hasCommon = false;
    for ( int i = 0; i < linkList1.size(); i++ ) {
      Link link = (Link) linkList1.get( i );
      hasCommon = linkList2.contains( link );
      if ( hasCommon ) {
        return hasCommon;
      }
    }
    return hasCommon;
  }

  public static List getCommonAgentLinks( Node agentNode1, Node agentNode2 ) {
    if ( agentNode1 == null || agentNode2 == null ) {
      return null;
    }

    // Ordering the pair by x makes the result follow the left node's link order whichever way the
    // arguments come; equal x keeps the given order.
    if ( agentNode1.getX() > agentNode2.getX() ) {
      Node node = agentNode2;
      agentNode2 = agentNode1;
      agentNode1 = node;
    }

    List resultList = null;

    // One node passed twice yields a new list holding its loop links.
    if ( agentNode1 == agentNode2 ) {
      List linkList = agentNode1.getLoopLinks();
      if ( linkList == null ) {
        return null;
      }
      return new ArrayList( linkList );
    }

    List linkList1 = agentNode1.getAllAgentLinks();
    List linkList2 = agentNode2.getAllAgentLinks();
    // No links on either side gives null rather than an empty list, and so does finding no shared
    // link at the end.
    if ( linkList1 == null || linkList2 == null || linkList1.size() == 0 || linkList2.size() == 0 ) {
      return null;
    }

    for ( int i = 0; i < linkList1.size(); i++ ) {
      Link link = (Link) linkList1.get( i );
      if ( linkList2.contains( link ) ) {
        if ( resultList == null ) {
          resultList = new ArrayList();
        }
        // A link listed twice in the left node's list is still added only once.
        if ( resultList.contains( link ) == false ) {
          resultList.add( link );
        }
      }
    }
    return resultList;
  }

  /**
   * Writes the same expand flag to every shared agent link; does nothing when getCommonAgentLinks
   * returns null.
   */
  public static void setLinkBundleExpand( Node agentNode1, Node agentNode2, boolean expand ) {
    List commonAgentLinks = getCommonAgentLinks( agentNode1, agentNode2 );
    if ( commonAgentLinks != null ) {
      Iterator linkItr = commonAgentLinks.iterator();
      while ( linkItr.hasNext() ) {
        Link link = (Link) linkItr.next();
        link.putLinkBundleExpand( expand );
      }
    }
  }

  /**
   * Bundles the links the data box holds between the two agents by bundle ID, in first-seen order.
   * Each bundle gets one agent link at index 0 and its other links at 1, 2 and so on. Example:
   * bundle A has 3 links and is expanded, and bundle B has 2 links and is collapsed. A's agent
   * gets global index 0, A's others get 1 and 2, B's agent gets 3, and those four links get a
   * global size of 3 + 1 = 4.
   */
  public static void updateLinkBundles( Node agent1, Node agent2, TDataBox dataBox ) {
    List bundledLinks = dataBox.getBundledLinks( agent1, agent2 );
    int bundledSize = bundledLinks == null ? 0 : bundledLinks.size();
    if ( bundledSize > 0 ) {
      ArrayList idList = new ArrayList();
      for ( int i = 0; i < bundledLinks.size(); i++ ) {
        Link link = (Link) bundledLinks.get( i );
        Integer id = new Integer( link.getLinkBundleID() );
        if ( idList.contains( id ) == false ) {
          idList.add( id );
        }
      }

      ArrayList globalList = new ArrayList();
      int globalIndex = 0;
      int sizeInGlobal = 0;
      for ( int idIndex = 0; idIndex < idList.size(); idIndex++ ) {
        ArrayList effectBundledLinks = new ArrayList();
        for ( int i = 0; i < bundledLinks.size(); i++ ) {
          Link link = (Link) bundledLinks.get( i );
          Object id = idList.get( idIndex );
          if ( id.equals( new Integer( link.getLinkBundleID() ) ) ) {
            effectBundledLinks.add( link );
          }
        }

        int size = effectBundledLinks.size();
        Boolean expand = null;
        Iterator links = effectBundledLinks.iterator();
        while ( links.hasNext() ) {
          Link link = (Link) links.next();
          // The first link that carries an expand flag decides for the whole bundle; with none,
          // the UI manager default applies.
          expand = (Boolean) link.getClientProperty( "link.bundle.expand" );
          if ( expand != null ) {
            break;
          }
        }
        if ( expand == null ) {
          expand = new Boolean( TUIManager.getBoolean( "link.bundle.expand" ) );
        }

        // An expanded bundle counts every link toward the global size, a collapsed one only its
        // agent.
        if ( Boolean.TRUE.equals( expand ) ) {
          sizeInGlobal += size;
        } else {
          sizeInGlobal++;
        }

        Link agent = null;
        // The data box's generator may pick the agent; without a generator, or when it returns
        // null, the bundle's first link is used.
        Generator generator = dataBox.getLinkBundleAgentGenerator();
        if ( generator != null ) {
          agent = (Link) generator.generate( effectBundledLinks );
        }
        if ( agent == null ) {
          agent = (Link) effectBundledLinks.get( 0 );
        }

        agent.putLinkBundleIndex( -1 );
        agent.putLinkBundleIndex( 0 );
        agent.putClientProperty( "link.bundle.index_in_global", globalIndex );
        agent.putLinkBundleSize( size );
        agent.putClientProperty( "link.bundle.expand", expand );
        globalList.add( agent );
        // Taking the agent out leaves only the other links for the numbering from 1 below.
        effectBundledLinks.remove( agent );

        links = effectBundledLinks.iterator();
        int i = 0;
        while ( links.hasNext() ) {
          Link link = (Link) links.next();
          link.putLinkBundleIndex( i + 1 );
          // Only links of an expanded bundle get a global index and a global size; in a collapsed
          // bundle the others keep only their in-bundle index and size.
          if ( Boolean.TRUE.equals( expand ) ) {
            globalIndex++;
            link.putClientProperty( "link.bundle.index_in_global", globalIndex );
            globalList.add( link );
          }
          link.putLinkBundleSize( size );
          link.putClientProperty( "link.bundle.expand", expand );
          i++;
        }
        // Steps past the last index used, so the next bundle's agent starts right after it.
        globalIndex++;
      }
      for ( int i = 0; i < globalList.size(); i++ ) {
        Link link = (Link) globalList.get( i );
        link.putClientProperty( "link.bundle.size_in_global", sizeInGlobal );
      }
    }
  }

  // Walks up the enclosing groups; a collapsed group hides the node and stands in for it.
  public static Node getVisibleAgent( Node node ) {
    if ( node == null ) {
      return null;
    }

    Element parent = node.getParent();
    // Walking outwards, each collapsed nested group replaces the node, and at the outermost group
    // that group's own state decides. Example: a node in collapsed G1 inside expanded top-level G2
    // resolves to G1, and it resolves to G2 if G2 is collapsed.
    while ( parent instanceof Group ) {
      Group oldNode = (Group) parent;
      if ( oldNode.getParent() instanceof Group ) {
        if ( oldNode.isExpand() == false ) {
          node = oldNode;
        }

        parent = parent.getParent();
      } else {
        if ( oldNode.isExpand() ) {
          return node;
        }

        return (Node) parent;
      }
    }
    return node;
  }

  public static Node getBoundaryNode( Node innerNode, Node outerNode ) {
    if ( innerNode == null || outerNode == null ) {
      return innerNode;
    }
    TSubNetwork insn = CalraLiaUtil.getElementSubNetwork( innerNode );
    TSubNetwork outsn = CalraLiaUtil.getElementSubNetwork( outerNode );
    // With both ends in the same subnetwork, the inner node is returned unchanged.
    if ( insn == outsn ) {
      return innerNode;
    } else {
      // Climbs the outer node's enclosing subnetworks; meeting the inner node's subnetwork means
      // the outer node sits deeper inside it.
      while ( outsn != null && insn != outsn ) {
        outsn = CalraLiaUtil.getElementSubNetwork( outsn );
      }

      if ( insn == outsn ) {
        return innerNode;
      } else {
        ArrayList boundaryNodes = new ArrayList();
        boundaryNodes.add( 0, innerNode );

        // Gathers the inner node's enclosing nodes below the first one that also contains the
        // outer node, outermost first.
        for ( Element element = innerNode.getParent(); element instanceof Node; element = element.getParent() ) {
          if ( outerNode.isDescendantOf( element ) ) {
            break;
          }

          boundaryNodes.add( 0, element );
        }

        // Returns the outermost collapsed group or non-group subnetwork on that path, and
        // otherwise the inner node itself.
        for ( int i = 0; i < boundaryNodes.size(); i++ ) {
          Node ret = (Node) boundaryNodes.get( i );
          if ( ret instanceof Group && ( (Group) ret ).isExpand() == false ) {
            return ret;
          }

          if ( ret instanceof TSubNetwork && ( ret instanceof Group ) == false ) {
            return ret;
          }
        }

        return innerNode;
      }
    }
  }

  public static Node getFromAgent( Link link ) {
    // A loop keeps its real end, and so does a link whose two ends resolve to the same visible
    // agent.
    if ( link.isLoop() ) {
      return link.getFrom();
    } else {
      Node fromAgent = LinkBundleUtil.getVisibleAgent( link.getFrom() );
      Node toAgent = LinkBundleUtil.getVisibleAgent( link.getTo() );
      if ( fromAgent == toAgent ) {
        return link.getFrom();
      } else {
        return LinkBundleUtil.getBoundaryNode( fromAgent, toAgent );
      }
    }
  }

  /**
   * Mirror of getFromAgent, with the roles of the two ends swapped.
   */
  public static Node getToAgent( Link link ) {
    if ( link.isLoop() ) {
      return link.getTo();
    } else {
      Node fromAgent = LinkBundleUtil.getVisibleAgent( link.getFrom() );
      Node toAgent = LinkBundleUtil.getVisibleAgent( link.getTo() );
      if ( fromAgent == toAgent ) {
        return link.getTo();
      } else {
        return LinkBundleUtil.getBoundaryNode( toAgent, fromAgent );
      }
    }
  }

  /**
   * Has each link on the agent, and on nodes nested in it through groups or subnetworks, recheck
   * its agent node.
   */
  public static void checkAgentLinks( Node agent ) {
    List linkList = new ArrayList();
    collectLinks( agent, linkList );
    for ( int i = 0; i < linkList.size(); i++ ) {
      Link link = (Link) linkList.get( i );
      link.checkAgentNode();
    }
  }

  private static void collectLinks( Node node, List linkList ) {
    List links = node.getAllLinks();
    if ( links != null ) {
      linkList.addAll( links );
    }

    // Recurses only through groups and subnetworks, and skips children that are not nodes.
    if ( node instanceof Group || node instanceof TSubNetwork ) {
      List children = node.getChildren();
      for ( int i = 0; i < children.size(); i++ ) {
        Element element = (Element) children.get( i );
        if ( element instanceof Node ) {
          collectLinks( (Node) element, linkList );
        }
      }
    }
  }
}

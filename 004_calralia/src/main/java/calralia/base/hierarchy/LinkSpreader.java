/*
 * Places the ends of the links within each layer. Links whose side flags need a detour get hidden
 * nodes inserted next to their owner in the group lists. The other links get evenly spaced ports
 * along two opposite sides of each node. layoutNodes installs the per-link side maps as network
 * properties, lets LayerContext select groups, runs arrangeEdges and has the router compute
 * offsets. finalizeLayout then runs routeEdges, which shifts the groups vertically, drops the
 * hidden nodes from the lists and reattaches their links to the owners with bend points. Because
 * routeEdges reads nodeOwner, leftBends and rightBends as arrangeEdges left them, finalizeLayout
 * must follow layoutNodes on the same groups.
 */
package calralia.base.hierarchy;

import java.util.Comparator;

import calralia.base.geometry2.Position;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.ListNode;
import calralia.base.core.graph.layout.model.PointPath;
import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.Comparators;
import calralia.base.layout.handler.Locatable;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.StateFlag;
import calralia.base.util.VisitState;

//说明：
//  这个类是管理一个layer中的边的端点的位置的类，它用隐含的结点展开
// 有方向约束的边的端点。
class LinkSpreader {
			
	/**
	 * 隐含结点的信息：
	 * 1、nodeOwner这个map给每个隐含的结点指定它所属的原始结点
	 * 2、startSides这个map给每条边指定起点的方向
	 * 3、endSides这个map给每条边指定终点的方向
	 */
	private VertexMarks nodeOwner;
	/**
	 * Holds a StateFlag per link, keyed by the link itself. It is created lazily by
	 * assignEdgeSides and installed as the START_SIDES property, and restoreAttributes releases it
	 * and sets it back to null.
	 */
	private VertexIntMap startSides;
	private VertexIntMap endSides;	
	
	/**
	 * 1、nodeGroup这个map给每个结点指定所属的组
	 * 2、nodeLookup这个map给隐含的结点指定对应的原始边
	 * 3、edgeFilter这个map给每条原始边指定一个方向标志
	 */
	private NodeLayoutBase network;
	/**
	 * Keeps the network's own side properties, read just before assignEdgeSides installs its maps,
	 * so that restoreAttributes can put them back.
	 */
	private ReadAccessor savedStart;
	private ReadAccessor savedEnd;
	/**
	 * Fixed in the constructor. When it is false, assignEdgeSides and restoreAttributes return at
	 * once and the side maps stay null, so startKindOf and endKindOf fall back to the static
	 * defaults.
	 */
	private boolean hasSideAttrs;
	/**
	 * Supplies group reordering, group selection and the per-node LayerEntry lists of group and
	 * reversed links that both placement passes read.
	 */
	private LayerContext sideComputer;
	private OrthogonalLinkRouter router;
	private VertexMarks nodeGroup;
	private VertexMarks nodeLookup;
	private VertexIntMap edgeFilter;
	
	
	/**
	 * 1、spacing是lane之间的间隔
	 * 2、leftBends这个map给边保存移动之前的第一个端点
	 * 3、rightBends这个map给边保存移动之前的最后一个端点
	 */ 
	private double spacing = 20;
	
	/**
	 * Created in routeEdges, where it maps each original, non-reversed node to its SideLists.
	 * computeGroupSizes reads it, so it must be filled before that call. It is released at the end
	 * of routeEdges.
	 */
	private VertexMarks groupMap;
	/**
	 * Both maps are created anew in each arrangeEdges call and read by routeEdges for links whose
	 * end is fixed; routeEdges releases them.
	 */
	private VertexIntMap leftBends;
	private VertexIntMap rightBends;
	
	/**
	 * Used by computeStep and computeOffset. With 0.5, the margin before the first port and after
	 * the last one is half a pitch.
	 */
	private double gapFactor = 0.5;
	
	/**
	 * These defaults are what startKindOf and endKindOf return while no side map is installed.
	 */
	private static StateFlag startDefault = StateFlag.valueOf((byte)2); 
	private static StateFlag endDefault = StateFlag.valueOf((byte)1);
	
	/**
	 * 构建一个LinkSpreader的实例并且初始化它的内容，以后的一些调整将使
	 * 得它适应一个指定的网络，并且每个node对于它所属的组都有一个指定。
	 */
	public LinkSpreader(NodeLayoutBase network, VertexMarks nodeGroup, 
							VertexMarks nodeLookup, VertexIntMap edgeFilter) {		
		this.network = network;
		
		this.nodeGroup = nodeGroup;
		this.nodeLookup = nodeLookup;
		this.edgeFilter = edgeFilter;
		
		// The side maps are only built when the network already carries at least one of the two
		// side properties.
		hasSideAttrs = network.getProperty(VisitState.START_SIDES) != null ||
						network.getProperty(VisitState.END_SIDES) != null;
						
		// The LayerContext and the router work on the same network and maps; the router also
		// receives this instance.
		sideComputer = new LayerContext(network, nodeGroup, nodeLookup, edgeFilter);
		router = new OrthogonalLinkRouter(network, this);
	}

	
	/**
	 * 说明：安装lane之间的间隔

	 * @param spacing lane之间的间隔
	 */
	public void setSpacing(double spacing) {
		// Pushes the value on to both helpers so that they and routeEdges and computeGroupSizes,
		// which read getSpacing, all use one lane spacing.
		this.spacing = spacing;
		
		sideComputer.setSpacing(spacing);
		router.setSpacing(spacing);
	}
		
	/**
	 * 说明：抽出任意放在两边的边的安装间隔

	 * @return 组之中的组和边的实际间隔
	 */
	public double getSpacing() {
		return spacing;
	}

	/**
	 * 说明：为后来的使用准备边的方向

	 * @param value 原样返回的值
	 */
	public int prepareSides(int value) {
		// Builds and installs the side maps ahead of a later phase and passes the argument through
		// unchanged.
		assignEdgeSides();
		return value;
	}
	
	/**
	 * 说明：重新排列组
	 	
	 * @param groups	要重新排序的组
	 		
	 * @return 重新排序后的组
	 */
	public VertexList[] spreadEdges(VertexList[] groups) {
		VertexList[] result = sideComputer.reorderGroups(groups);
		// After the reorder, the original side properties go back and the maps are released, so
		// startKindOf and endKindOf return defaults until assignEdgeSides runs again.
		restoreAttributes();
		return result;
	}
		
	/**
	 * 说明：用隐含的结点来代替正常的边端点，这个后来被使用
	 * 来重新安排组和不同的组的layer的安装间隔

	 * @param groups 一个VertexList的对象实体的数组，每个对象表示同一个group中的结点
	 */
	public VertexList[] layoutNodes(VertexList[] groups) {
		// The side maps must be in place before arrangeEdges, which sorts links into lists by
		// their start and end flags.
		assignEdgeSides();
		groups = sideComputer.selectGroups(groups);
		groups = arrangeEdges(groups);
		
		// Runs after arrangeEdges, which passes the per-node port counts to the router through
		// setLinkOffsets.
		router.computeOffsets();
		return groups;
	}
	
	/**
	 * 说明：清除router中的偏移

	 * @param groups 这个组的VertexList的数组
	 */
	public VertexList[] finishLanes(VertexList[] groups) {
		// Only clears the router's offsets; the groups come back untouched.
		router.clearOffsets();
		return groups;
	}
	
	/**
	 * 说明：从隐含的结点中为边定义合适的位置

	 * @param groups 这个组的VertexList的数组
	 */
	public void finalizeLayout(VertexList[] groups) {
		// routeEdges must run first, because it moves the groups and reattaches the links before
		// the router lays them out.
		routeEdges(groups);
		router.layoutLinks();
	}
	
	/**
	 * 说明：清除结构
	 * 注意：这个方法不只是清除内存而且它还恢复了边的方向属性
	 */
	public void dispose() {
		// nodeOwner exists only if arrangeEdges ran. Once network is set to null, no other method
		// may be called.
		sideComputer.clearEntries();
		
		if (nodeOwner != null) {
			network.release(nodeOwner);
		}
		restoreAttributes();
		
		// break-of the references to the graphs
		network = null;
	}
	
	/**
	 * 说明：恢复属性

	 */
	private void restoreAttributes() {
		// Without side properties, none of the fields below were set.
		if (!hasSideAttrs) return;
		
		// clean up
		if (savedStart != null) {
			network.setProperty(VisitState.START_SIDES, savedStart);
			savedStart = null;
		}
		if (savedEnd != null) {
			network.setProperty(VisitState.END_SIDES, savedEnd);
			savedEnd = null;
		}
		if (startSides != null) {
			network.release(startSides);
			startSides = null;
		}
		if (endSides != null) {
			network.release(endSides);
			endSides = null;
		}
	}
	
	/**
	 * Gives every link a start flag and an end flag. nodeLookup maps a hidden node to the original
	 * link it stands for, so the flags of a link touching one hidden end are taken from that
	 * original link. A link with two hidden ends gets no entry. When edgeFilter is set for the
	 * original link, its source and target styles trade places.
	 */
	private void assignEdgeSides() {
		if (!hasSideAttrs) return;

		// Existing maps are reused, so repeated calls overwrite entries instead of allocating new
		// maps.
		if (startSides == null) {
			startSides = network.createVertexIntMap();
		}
		if (endSides == null) {
			endSides = network.createVertexIntMap();
		}
		
		LinkCursor cursor = network.getLinkCursor();
		while (cursor.hasNext()) {
			Edge e = cursor.currentLink();
			// A flag of 1 means that end is a hidden node with an original link in nodeLookup.
			int fromFlag = nodeLookup.getObject(e.getFrom()) != null ? 1 : 0;
			int toFlag = nodeLookup.getObject(e.getTo()) != null ? 1 : 0;
			
			// Only the end of the link at the original node is written; the end at the hidden node
			// keeps no flag in this map.
			if (fromFlag == 1 && toFlag == 0) {
				Edge h = (Edge)nodeLookup.getObject(e.getFrom());
				if (this.edgeFilter.getBoolean(h)) {
					this.endSides.setObject(e, StateFlag.findSourceStyle(network, h));
				} else {
					this.endSides.setObject(e, StateFlag.findTargetStyle(network, h));
				}
			} else if (fromFlag == 0 && toFlag == 1) {
				Edge h = (Edge)nodeLookup.getObject(e.getTo());
				if (this.edgeFilter.getBoolean(h)) {
					this.startSides.setObject(e, StateFlag.findTargetStyle(network, h));
				} else {
					this.startSides.setObject(e, StateFlag.findSourceStyle(network, h));
				}
			} else if (fromFlag == 0 && toFlag == 0) {
				// Neither end is hidden: both flags come from the link itself, swapped when
				// edgeFilter marks it.
				if (this.edgeFilter.getBoolean(e)) {
					this.startSides.setObject(e, StateFlag.findTargetStyle(network, e));
					this.endSides.setObject(e, StateFlag.findSourceStyle(network, e));
				} else {
					this.startSides.setObject(e, StateFlag.findSourceStyle(network, e));
					this.endSides.setObject(e, StateFlag.findTargetStyle(network, e));
				}
			}

			cursor.next();
		}

		// The current properties are captured before they are overwritten, because
		// restoreAttributes needs them to undo the change.
		this.savedStart = network.getProperty(VisitState.START_SIDES);
		this.savedEnd = network.getProperty(VisitState.END_SIDES);
		network.setProperty(VisitState.START_SIDES, this.startSides);
		network.setProperty(VisitState.END_SIDES, this.endSides);
	}
	
	/**
	 * 说明：为有方向约束的边在结点前后插入隐含的结点，
	 * 		并计算其余的边在结点上下两边的端点位置
	 */
	private VertexList[] arrangeEdges(VertexList[] groups) {
		// Hidden nodes made below are recorded here with their owner, which lets routeEdges find
		// them next to that owner later.
		nodeOwner = network.createVertexMarks();
		
		leftBends = network.createVertexIntMap();
		rightBends = network.createVertexIntMap();

		EdgeList eastBound = new EdgeList();
		EdgeList northBound = new EdgeList();
		EdgeList noBounds = new EdgeList();
		EdgeList benches = new EdgeList();
		EdgeList other = new EdgeList();
		EdgeList southBound = new EdgeList();
		EdgeList mustInsert = new EdgeList();
		EdgeList westBound = new EdgeList();
		EdgeList freeBounds = new EdgeList();

		// A per-node fractional position. It drives the link comparators and gives each hidden
		// node a place between its neighbours.
		VertexMarks orders = network.createVertexMarks();
		
		// 1. orders has to be initialized regarding the default order in the layers
		for (int i = 0; i < groups.length; i++) {
			// Nodes are numbered 0, 1, 2, … within their own group, so a group [a, b, c] gets 0.0,
			// 1.0 and 2.0.
			double value = 0.0;
			VertexCursor cursor = groups[i].vertexCursor();
			while (cursor.hasNext()) {
				orders.setDouble(cursor.currentNode(), value);
				cursor.next();
				value += 1.0;
			}
		}

		// 2. comparators sorting the links by the order of their end nodes
		Comparator orderSourceDesc = Comparators.bySource(orders);
		// Both comparators read orders, so the link lists are sorted by the numbering just
		// assigned.
		Comparator orderDestinationAsc = Comparators.byDestination(orders);

		// 3. for all nodes look at the inner-links
		for (int i = 0; i < groups.length; i++) {
			VertexList currentVertexList = groups[i];
			
			ListNode entry = currentVertexList.getHead();
			while (entry != null) {
				Vertex current = (Vertex) entry.getValue();
				
				// The sort fixes the order in which the cursors below visit the links, and that
				// order sets the left-to-right order of the ports.
				current.sortOutLinks(orderSourceDesc);
				current.sortInLinks(orderDestinationAsc);

				// 3.1. check for the links going out of the node and
				//    filter the links having a free or corner-oriented-side
				eastBound.clear();
				northBound.clear();
				noBounds.clear();
				benches.clear();
				other.clear();
				southBound.clear();
				mustInsert.clear();
				westBound.clear();
				freeBounds.clear();
				
				LinkCursor linkCursor = current.getOutLinkCursor();
				while (linkCursor.hasNext()) {
					Edge link = linkCursor.currentLink();

					// Out-links are sorted by start flag. A null, isTwo or isZero flag needs no
					// hidden node; isFour gets a hidden node after the node; isEight and isOne get
					// one before it. A flag matching none of these tests goes into no list.
					StateFlag side = startKindOf(link);
					if (side == null || side.isTwo() || side.isZero()) {
						noBounds.add(link);
					} else if (side.isFour()) {
						northBound.add(link);
					} else if (side.isEight()) {
						southBound.add(link);
						mustInsert.add(link);
					} else if (side.isOne()) {
						westBound.add(link);
						mustInsert.add(link);
					}
					linkCursor.next();
				}

				// 3.2. check for the links coming into the node and
				//    filter the links having a free or corner-oriented-side
				linkCursor = current.getInLinkCursor();
				while (linkCursor.hasNext()) {
					Edge link = linkCursor.currentLink();

					// In-links are sorted the same way by end flag, with isOne joining the free
					// case and isTwo needing a hidden node before the node.
					StateFlag side2 = endKindOf(link);
					if (side2 == null || side2.isOne() || side2.isZero()) {
						benches.add(link);
					} else if (side2.isFour()) {
						northBound.add(link);
					} else if (side2.isEight()) {
						southBound.add(link);
						mustInsert.add(link);
					} else if (side2.isTwo()) {
						other.add(link);
						mustInsert.add(link);
					}
					linkCursor.next();
				}

				// This is the node's own order value; hidden nodes take fractional orders on
				// either side of it.
				double offset = orders.getDouble(current);
				
				// 3.3 links whose hidden nodes are placed before the node
				if (!mustInsert.isEmpty()) {
					// The hidden nodes placed before the node get orders in [offset−0.4,
					// offset−0.3). With offset 2 and four links, the step is 0.025, giving 1.6,
					// 1.625, 1.65 and 1.675, which stays after the previous node's 1.0.
					double spacing = 0.1 / mustInsert.size();
					double valueX = offset - 0.4;

					while (!mustInsert.isEmpty()) {
						Edge link = mustInsert.removeFirst();

						// When the node is the source, the hidden node takes over the start and
						// the old first point goes to leftBends. Otherwise it takes over the end
						// and the old last point goes to rightBends. Each hidden node is inserted
						// directly before entry, so later ones follow earlier ones.
						if (link.getFrom() == current) {
							Vertex virtual = network.createNode();
							nodeGroup.setObject(virtual, nodeGroup.getObject(current));
							network.setNodeLocationXY(virtual, 1.0, 1.0);
							
							orders.setDouble(virtual, valueX);
							nodeOwner.setObject(virtual, link.getFrom());
							leftBends.setObject(link, network.getLinkFirstPoint(link));
							network.setLinkLastPoint(link, VisitState.LINK_MARK);
							network.setLinkEndpoints(link, virtual, link.getTo());
							currentVertexList.insertBefore(virtual, entry);
						}
						else {
							Vertex virtual = network.createNode();
							nodeGroup.setObject(virtual, nodeGroup.getObject(current));
							network.setNodeLocationXY(virtual, 1.0, 1.0);
							
							orders.setDouble(virtual, valueX);
							nodeOwner.setObject(virtual, link.getTo());
							rightBends.setObject(link, network.getLinkLastPoint(link));
							network.setLinkFirstPoint(link, VisitState.LINK_MARK);
							network.setLinkEndpoints(link, link.getFrom(), virtual);
							currentVertexList.insertBefore(virtual, entry);
						}

						valueX += spacing;
					}
				}

				// 3.4 links whose hidden nodes are placed after the node
				int northCount = northBound.size();
				if (!northBound.isEmpty()) {
					// The hidden nodes placed after the node get orders in [offset+0.1,
					// offset+0.2). Moving entry to each inserted node keeps them in creation
					// order, and the final entry.getNext() then skips past all of them.
					double spacing2 = 0.1 / northBound.size();
					double valueX2 = offset + 0.1;
					
					while (!northBound.isEmpty()) {
						Edge link = northBound.removeFirst();

						if (link.getFrom() == current) {
							Vertex virtual = network.createNode();
							nodeGroup.setObject(virtual, nodeGroup.getObject(current));
							network.setNodeLocationXY(virtual, 1.0, 1.0);
							
							orders.setDouble(virtual, valueX2);
							nodeOwner.setObject(virtual, link.getFrom());
							leftBends.setObject(link, network.getLinkFirstPoint(link));
							network.setLinkLastPoint(link, VisitState.LINK_MARK);
							network.setLinkEndpoints(link, virtual, link.getTo());
							entry = currentVertexList.insertAfter(virtual, entry);
						}
						else {
							Vertex virtual = network.createNode();
							nodeGroup.setObject(virtual, nodeGroup.getObject(current));
							network.setNodeLocationXY(virtual, 1.0, 1.0);
							
							orders.setDouble(virtual, valueX2);
							nodeOwner.setObject(virtual, link.getTo());
							rightBends.setObject(link, network.getLinkLastPoint(link));
							network.setLinkFirstPoint(link, VisitState.LINK_MARK);
							network.setLinkEndpoints(link, link.getFrom(), virtual);
							entry = currentVertexList.insertAfter(virtual, entry);
						}

						valueX2 += spacing2;
					}
				}

				// 3.5 distribute the ports of the remaining links
				LinkCursor toProcess = null;
				double testWidth;
				double x;
				double pitch;
				int step;
				double maxY;
				Position p;
				// Lane counts come from the router's state for this node, or from its shared
				// default when it has none.
				OrthogonalLinkRouter.LinkState sides = OrthogonalLinkRouter.defaultState;
				if (router.hasState(current)) {
					sides = router.stateOf(current);
				}
				
				// Counts the slots on the +height/2 side. The first leftLanes+other slots are kept
				// free before the out-link ports.
				step = sides.leftLanes.size() + other.size() + current.getOutDegree()
							+ eastBound.size() + sides.rightLanes.size();

				if (step > 0) {
					// 3.5.1 outgoing links
					maxY = network.getNodeHeight(current) / 2.0;
					pitch = computeStep(network.getNodeWidth(current), step);

					// Example: width 100, step 5, one left lane, no other links. The pitch is
					// 100/(4+1)=20, the offset is 10 and x starts at −50+10+20=−20, so ports fall
					// at −20, 0, 20 and so on, relative to the node centre.
					x = -0.5*network.getNodeWidth(current) +
							computeOffset(network.getNodeWidth(current), step, pitch) +
							pitch*(sides.leftLanes.size() + other.size());

					toProcess = current.getOutLinkCursor();
					while (toProcess.hasNext()) {
						Edge currentEdge = toProcess.currentLink();

						// Links with a fixed start, or leaving a hidden node, get no port here.
						if (!hasStartFixed(currentEdge) &&
							nodeLookup.getObject(currentEdge.getFrom()) == null) {
							p = new Position(x, maxY);
							network.getLinkPoints(currentEdge).append(p);
							x += pitch;
						}
						toProcess.next();
					}
				}
				
				// 3.5.2 incoming links and links of this group
				LayerContext.LayerEntry info = sideComputer.getEntry(current);
				// Without a LayerEntry, all group and reversed counts stay 0.
				int toRemove = 0, toAdd = 0, numOut = 0, numIn = 0;
				if (info != null) {
					toRemove = info.reversedOutgoing.size();
					toAdd = info.reversedIncoming.size();
					numOut = info.outgoing.size();
					numIn = info.incoming.size();
				}
				
				// Slots on the −height/2 side. In-link ports start after topLanes, the reversed
				// outgoing links and westBound.
				step = sides.topLanes.size() + toRemove + westBound.size()
					 + current.getInDegree() + freeBounds.size() + toAdd + sides.bottomLanes.size();

				if (step > 0) {
					testWidth = network.getNodeWidth(current);
					pitch = computeStep(testWidth, step);
					x = -0.5*testWidth + computeOffset(testWidth, step, pitch)
						+ pitch*(sides.topLanes.size() + toRemove + westBound.size());
					maxY = -network.getNodeHeight(current) / 2.0;

					toProcess = current.getInLinkCursor();
					while (toProcess.hasNext()) {
						Edge currentEdge = toProcess.currentLink();

						if (!hasEndFixed(currentEdge) &&
							nodeLookup.getObject(currentEdge.getTo()) == null) {
							p = new Position(x, maxY);
							network.getLinkPoints(currentEdge).addFirst(p);
							x += pitch;
						}

						toProcess.next();
					}

					// 3.5.3 process the reversed links in this group
					if (info != null) {
						// Reversed outgoing links fill their reserved slots from right to left,
						// starting at slot topLanes+westBound+reversedOutgoing−1. x moves only
						// when a point was actually added.
						x = -0.5*testWidth + computeOffset(testWidth, step, pitch) +
									pitch*(sides.topLanes.size() + westBound.size() + info.reversedOutgoing.size() - 1);
						
						toProcess = info.reversedOutgoing.cursor();
						while (toProcess.hasNext()) {
							Edge currentEdge = toProcess.currentLink();

							// Existing points are dropped, so the new port is the only point on
							// the link.
							network.clearLinkPoints(currentEdge);
							if (currentEdge.getFrom() == current && !hasStartFixed(currentEdge)) {
								p = new Position(x, maxY);
								network.getLinkPoints(toProcess.currentLink()).append(p);
								x -= pitch;
							}
							else if (!hasEndFixed(currentEdge)) {
								p = new Position(x, maxY);
								network.getLinkPoints(toProcess.currentLink()).addFirst(p);
								x -= pitch;
							}
							
							network.releaseLinkMark(currentEdge);
							toProcess.next();
						}

						// The rightmost port sits at width/2−offset. Starting
						// bottomLanes+freeBounds pitches left of it, the reversed incoming links
						// fill slots leftward, next to the lanes on the right.
						x = 0.5*testWidth - computeOffset(testWidth, step, pitch)
									- pitch*(sides.bottomLanes.size() + freeBounds.size());
						
						toProcess = info.reversedIncoming.cursor();
						while (toProcess.hasNext()) {
							Edge currentEdge2 = toProcess.currentLink();

							network.clearLinkPoints(currentEdge2);
							if (currentEdge2.getFrom() == current && !hasStartFixed(currentEdge2)) {
								p = new Position(x, maxY);
								network.getLinkPoints(toProcess.currentLink()).append(p);
								x -= pitch;
							}
							else if (!hasEndFixed(currentEdge2)) {
								p = new Position(x, maxY);
								network.getLinkPoints(toProcess.currentLink()).addFirst(p);
								x -= pitch;
							}
							
							network.releaseLinkMark(currentEdge2);
							toProcess.next();
						}
					}
				}

				// 3.5.4 inform the router about the additional offsets
				if (router.hasState(current)) {
					// Passes the port counts for the node's four sides, without the router's own
					// lane counts.
					router.setLinkOffsets(current, toRemove + westBound.size()
										+ current.getInDegree() + freeBounds.size() + toAdd,
										other.size() + current.getOutDegree() + eastBound.size(),
										numOut + southBound.size(),
										numIn + northCount);
				}
				
				// entry is the last hidden node inserted after the node, or the node itself, so
				// hidden nodes are never handled as originals.
				entry = entry.getNext();
			}
		}

		// The order values are only needed within this pass.
		network.release(orders);

		return groups;
	}

	/**
	 * 说明：通过移动结点和定位端点来计算层和边的位置，
	 * 		并把隐含的结点连着的边接回到原始的结点上

	 * @param groups 这个组的VertexList的数组
	 */
	private VertexList[] routeEdges(VertexList[] groups) {
		double lane = getSpacing();
	
		groupMap = network.createVertexMarks();

		for (int l = 0; l < groups.length; l++) {
			ListNode entry1 = groups[l].getHead();
			while (entry1 != null) {
				Vertex n = (Vertex) entry1.getValue();
				// Only original, non-reversed nodes get SideLists. Their hidden nodes lie in a
				// contiguous run directly before and after them, where arrangeEdges inserted them,
				// and the nodeOwner check stops each walk at the first node with another owner.
				if (nodeOwner.getObject(n) == null &&
				 	!sideComputer.isReversed(n)) {					
					VertexList tTops = new VertexList();
					VertexList tBottoms = new VertexList();
					VertexList tLefts = new VertexList();
					VertexList tRights = new VertexList();
					VertexList tReversedTops = new VertexList();
					VertexList tReversedBottoms = new VertexList();
					EdgeList tOutgoing = new EdgeList();
					EdgeList tIncoming = new EdgeList();
					SideLists sideInfo =
						new SideLists(tTops, tBottoms, tLefts, tRights,
								 tReversedTops, tReversedBottoms, tOutgoing, tIncoming);
					groupMap.setObject(n, sideInfo);
					
					// outgoingEdges holds the node's in-links and incomingEdges its out-links; the
					// pull-back loops at the end treat them that way.
					tOutgoing.addAll(n.getInLinkCursor());
					tIncoming.addAll(n.getOutLinkCursor());
					
					// hidden nodes placed before the node
					ListNode vTest = entry1.getPrev();
					// Walking backwards with addFirst keeps each list in the group's left-to-right
					// order.
					while (vTest != null && nodeOwner.getObject(vTest.getValue()) == n) {
						Vertex vertex = (Vertex) vTest.getValue();
						StateFlag side = classifyEdge(vertex);
						if (side.isEight()) {
							tBottoms.addFirst(vertex);
						} else if (side.isOne()) {
							tRights.addFirst(vertex);
						} else if (side.isTwo()) {
							tReversedBottoms.addFirst(vertex);
						}
						vTest = vTest.getPrev();
					}

					// hidden nodes placed after the node
					ListNode vertexTest = entry1.getNext();
					while (vertexTest != null && nodeOwner.getObject(vertexTest.getValue()) == n) {
						Vertex vertex = (Vertex) vertexTest.getValue();
						StateFlag side = classifyEdge(vertex);
						if (side.isFour()) {
							tTops.add(vertex);
						} else if (side.isOne()) {
							tLefts.add(vertex);
						} else if (side.isTwo()) {
							tReversedTops.add(vertex);
						}
						vertexTest = vertexTest.getNext();
					}
					// Continues after the run of hidden nodes that follows n, so none of them is
					// visited as an original.
					entry1 = vertexTest;
				} else {
					entry1 = entry1.getNext();
				}
			}
		}

		// compute the sizes of all groups
		LayerBounds[] info = computeGroupSizes(groups);

		// Running vertical shift. Each group adds its own margins, bottom spacing and vertical
		// extent, and every group after the first also adds the previous group's topGap,
		// topSpacing and groupGap. For example, margins 5 and 5 with extent 10 give the first
		// group a shift of 20.
		double height = 0.0;
		for (int k = 0; k < groups.length; k++) {
			LayerBounds group = info[k];	
			if (k > 0)  {
				height += info[k-1].topGap + info[k-1].topSpacing
							+ info[k-1].groupGap;
			}
			
			height += group.topMargin + group.bottomSpacing 
							+ group.bottomMargin + group.vertical;
			
			VertexCursor cursor = groups[k].vertexCursor();
			while (cursor.hasNext()) {
				Vertex node = cursor.currentNode();
				// Called with the node's x unchanged and its y increased by the shift.
				network.setNodeSizeXY(node, network.getNodeX(node),
						  network.getNodeY(node) + height);
				cursor.next();
			}

			// minY and maxY are shifted too, so later use of the group's lines sees the moved
			// coordinates.
			group.minY += height;
			group.maxY += height;
		}

		// remove all hidden nodes form our groups 
		for (int i = 0; i < groups.length; i++) {
			VertexList list = groups[i];
			
			VertexCursor cursor = list.vertexCursor();
			while (cursor.hasNext()) {
				Vertex n = cursor.currentNode();
				// Hidden nodes leave the lists but stay reachable through SideLists, which the
				// next loop uses to reattach their links.
				if (nodeOwner.getObject(n) != null) {
					list.removeAt(cursor);
				}
				cursor.next();
			}
		}

		NodeOrderDesc ordDesc = new NodeOrderDesc();
		NodeOrderAsc ordAsc = new NodeOrderAsc();

		// connect the links of the hidden nodes to their owners
		for (int i = 0; i < groups.length; i++) {
			LayerBounds group = info[i];
			
			VertexCursor nlist = groups[i].vertexCursor();
			while (nlist.hasNext()) {
				Vertex nt = nlist.currentNode();
				// Reversed nodes were given no SideLists and are skipped.
				if (!sideComputer.isReversed(nt)) {
					SideLists sides = (SideLists) groupMap.getObject(nt);
					VertexList tops = sides.topLinks;
					VertexList bottoms = sides.bottomLinks;
					VertexList lefts = sides.leftLinks;
					VertexList rights = sides.rightLinks;
					VertexList reversedTops = sides.innerLinks;
					VertexList reversedBottoms = sides.outerLinks;
					EdgeList incoming = sides.incomingEdges;
					EdgeList outgoing = sides.outgoingEdges;
					int numIn = 0;
					int numOut = 0;
					int toRemove = 0;
					int toAdd = 0;
					int outDegree = nt.getOutDegree();
					int inDegree = nt.getInDegree();
					double nodeX = network.getNodeX(nt);
					double nodeY = network.getNodeY(nt);
					double nodeWidth = network.getNodeWidth(nt);
					double nodeHeight = network.getNodeHeight(nt);
					LayerContext.LayerEntry layerEntry = sideComputer.getEntry(nt);
					OrthogonalLinkRouter.LinkState state = OrthogonalLinkRouter.defaultState;
					if (router.hasState(nt)) {
						state = router.stateOf(nt);
					}
					
					if (layerEntry != null) {
						numIn = layerEntry.incoming.size();
						numOut = layerEntry.outgoing.size();
						toRemove = layerEntry.reversedOutgoing.size();
						toAdd = layerEntry.reversedIncoming.size();
						
						// links of this group on the right side
						if (numIn > 0) {
							// Group links on the right edge use the slots after upperRightLanes
							// and after the hidden nodes in tops that have in-degree 1, which come
							// first in the sort below.
							int count = state.upperRightLanes.size() + tops.size() + numIn + state.lowerRightLanes.size();
							double pitch = computeStep(nodeHeight, count);
							double y = nodeY + computeOffset(nodeHeight, count, pitch)
									+ pitch * (state.upperRightLanes.size() + countBottomPorts(tops));
							LinkCursor cursor = layerEntry.incoming.cursor();
							while (cursor.hasNext()) {
								Edge link = cursor.currentLink();
								network.clearLinkPoints(link);
								// The port goes on the end of the link that touches nt, unless
								// that end is fixed.
								if (link.getFrom() == nt) {
									if (!hasStartFixed(link)) {
										network.setSourcePort(link, new Position(nodeX + nodeWidth, y));
									}
								} else if (!hasEndFixed(link)) {
									network.setTargetPort(link, new Position(nodeX + nodeWidth, y));
								}
								y += pitch;
								network.releaseLinkMark(link);
								cursor.next();
							}
						}
						
						// links of this group on the left side
						if (numOut > 0) {
							int count = state.upperLeftLanes.size() + bottoms.size() + numOut + state.lowerLeftLanes.size();
							double pitch = computeStep(nodeHeight, count);
							double y = nodeY + computeOffset(nodeHeight, count, pitch)
									+ pitch * (state.upperLeftLanes.size() + countBottomPorts(bottoms));
							LinkCursor cursor = layerEntry.outgoing.cursor();
							while (cursor.hasNext()) {
								Edge link = cursor.currentLink();
								network.clearLinkPoints(link);
								if (link.getFrom() == nt) {
									if (!hasStartFixed(link)) {
										network.setSourcePort(link, new Position(nodeX, y));
									}
								} else if (!hasEndFixed(link)) {
									network.setTargetPort(link, new Position(nodeX, y));
								}
								y += pitch;
								network.releaseLinkMark(link);
								cursor.next();
							}
						}
					}
					
					// hidden nodes on the right side
					if (tops.size() > 0) {
						// NodeOrderDesc puts hidden nodes that are not top ports first. When the
						// first top port appears, numIn slots are skipped, so the order runs:
						// bottom-port hidden nodes, then group links, then top-port hidden nodes.
						tops.sort(ordDesc);
						int count = state.upperRightLanes.size() + tops.size() + numIn + state.lowerRightLanes.size();
						double pitch = computeStep(nodeHeight, count);
						double y = nodeY + computeOffset(nodeHeight, count, pitch) + pitch * state.upperRightLanes.size();
						boolean first = true;
						while (!tops.isEmpty()) {
							Vertex dummy = tops.popNode();
							if (isTopPort(dummy)) {
								if (first) {
									first = false;
									y += pitch * numIn;
								}
								// Points are added at the front, so the path becomes: right-edge
								// point at y, the point above p at y, the point at the group's
								// bottom line, then the old path. With a fixed start, the saved
								// bend, shifted by the node centre, replaces the first two points.
								Edge link = dummy.getFirstOutLink();
								PointPath path = network.getPath(link);
								Position p = path.first();
								path.addFirst(new Position(p.getX(), group.bottomLine()));
								if (hasStartFixed(link)) {
									Position bend = (Position) leftBends.getObject(link);
									path.addFirst(new Position(p.getX(), bend.getY() + network.getNodeCenterY(nt)));
									path.addFirst(new Position(bend.getX() + network.getNodeCenterX(nt),
											bend.getY() + network.getNodeCenterY(nt)));
								} else {
									path.addFirst(new Position(p.getX(), y));
									path.addFirst(new Position(nodeX + nodeWidth, y));
								}
								// The link is moved from the hidden node back to its owner before
								// the hidden node's state is cleared.
								network.setLinkEndpoints(link, nt, link.getTo());
								network.setPath(link, path);
							} else {
								Edge link = dummy.getFirstInLink();
								PointPath path = network.getPath(link);
								Position p = path.last();
								path.addLast(new Position(p.getX(), group.topLine()));
								if (hasEndFixed(link)) {
									Position bend = (Position) rightBends.getObject(link);
									path.addLast(new Position(p.getX(), bend.getY() + network.getNodeCenterY(nt)));
									path.addLast(new Position(bend.getX() + network.getNodeCenterX(nt),
											bend.getY() + network.getNodeCenterY(nt)));
								} else {
									path.addLast(new Position(p.getX(), y));
									path.addLast(new Position(nodeX + nodeWidth, y));
								}
								network.setLinkEndpoints(link, link.getFrom(), nt);
								network.setPath(link, path);
							}
							network.clearNodeState(dummy);
							y += pitch;
						}
					}
					
					// hidden nodes on the left side
					if (bottoms.size() > 0) {
						// Mirrors the right-side case on the node's left edge at nodeX, using
						// NodeOrderAsc and numOut.
						bottoms.sort(ordAsc);
						int count = state.upperLeftLanes.size() + bottoms.size() + numOut + state.lowerLeftLanes.size();
						double pitch = computeStep(nodeHeight, count);
						double y = nodeY + computeOffset(nodeHeight, count, pitch) + pitch * state.upperLeftLanes.size();
						boolean first = true;
						while (!bottoms.isEmpty()) {
							Vertex dummy = bottoms.popNode();
							if (isTopPort(dummy)) {
								if (first) {
									first = false;
									y += pitch * numOut;
								}
								Edge link = dummy.getFirstOutLink();
								PointPath path = network.getPath(link);
								Position p = path.first();
								path.insert(new Position(p.getX(), group.bottomLine()));
								if (hasStartFixed(link)) {
									Position bend = (Position) leftBends.getObject(link);
									path.addFirst(new Position(p.getX(), bend.getY() + network.getNodeCenterY(nt)));
									path.addFirst(new Position(bend.getX() + network.getNodeCenterX(nt),
											bend.getY() + network.getNodeCenterY(nt)));
								} else {
									path.addFirst(new Position(p.getX(), y));
									path.addFirst(new Position(nodeX, y));
								}
								network.setLinkEndpoints(link, nt, link.getTo());
								network.setPath(link, path);
							} else {
								Edge link = dummy.getFirstInLink();
								PointPath path = network.getPath(link);
								Position p = path.last();
								path.addLast(new Position(p.getX(), group.topLine()));
								if (hasEndFixed(link)) {
									Position bend = (Position) rightBends.getObject(link);
									path.addLast(new Position(p.getX(), bend.getY() + network.getNodeCenterY(nt)));
									path.addLast(new Position(bend.getX() + network.getNodeCenterX(nt),
											bend.getY() + network.getNodeCenterY(nt)));
								} else {
									path.addLast(new Position(p.getX(), y));
									path.addLast(new Position(nodeX, y));
								}
								network.setLinkEndpoints(link, link.getFrom(), nt);
								network.setPath(link, path);
							}
							network.clearNodeState(dummy);
							y += pitch;
						}
					}
					
					// Slot counts across the node width: topCount on the nodeY side, bottomCount
					// on the nodeY+height side.
					int topCount = state.topLanes.size() + state.bottomLanes.size() + inDegree
							+ rights.size() + lefts.size() + toRemove + toAdd;
					double width = network.getNodeWidth(nt);
					double topPitch = computeStep(width, topCount);
					double topOffset = computeOffset(width, topCount, topPitch);
					int bottomCount = state.leftLanes.size() + state.rightLanes.size() + outDegree
							+ reversedBottoms.size() + reversedTops.size();
					double bottomPitch = computeStep(width, bottomCount);
					double bottomOffset = computeOffset(width, bottomCount, bottomPitch);
					
					// hidden nodes routed over the top side
					if (rights.size() > 0) {
						// Links routed over the top: x starts at slot topLanes+rights−1 and moves
						// left. Their level y starts rights lanes above minY−topMargin and moves
						// down one lane each. Example: three links, lane 20, minY−topMargin 100
						// give y 40, 60, 80, so the rightmost port takes the outermost level.
						double pitch = topPitch;
						double distance = lane;
						double x = network.getNodeX(nt) + topOffset
								+ pitch * (state.topLanes.size() + rights.size() - 1);
						double top = network.getNodeY(nt);
						double y = group.minY - group.topMargin - rights.size() * distance;
						while (!rights.isEmpty()) {
							Vertex dummy = rights.popNode();
							Edge link = dummy.getFirstOutLink();
							PointPath path = network.getPath(link);
							Position p = path.first();
							path.addFirst(new Position(p.getX(), group.bottomLine()));
							path.addFirst(new Position(p.getX(), y));
							if (hasStartFixed(link)) {
								Position bend = (Position) leftBends.getObject(link);
								path.addFirst(new Position(bend.getX() + network.getNodeCenterX(nt), y));
								path.addFirst(new Position(bend.getX() + network.getNodeCenterX(nt),
										bend.getY() + network.getNodeCenterY(nt)));
							} else {
								path.addFirst(new Position(x, y));
								path.addFirst(new Position(x, top));
								x -= pitch;
							}
							y += distance;
							network.setLinkEndpoints(link, nt, link.getTo());
							network.setPath(link, path);
							network.clearNodeState(dummy);
						}
					}
					
					if (lefts.size() > 0) {
						double pitch = topPitch;
						double distance = lane;
						// The port starts at the rightmost free slot, left of bottomLanes. The
						// level starts one lane above minY−topMargin and moves one lane further
						// out for each link.
						double x = network.getNodeX(nt) + network.getNodeWidth(nt) - topOffset
								- pitch * state.bottomLanes.size();
						double top = network.getNodeY(nt);
						double y = group.minY - group.topMargin - distance;
						while (!lefts.isEmpty()) {
							Vertex dummy = lefts.popNode();
							Edge link = dummy.getFirstOutLink();
							PointPath path = network.getPath(link);
							Position p = path.first();
							path.addFirst(new Position(p.getX(), group.bottomLine()));
							path.addFirst(new Position(p.getX(), y));
							if (hasStartFixed(link)) {
								Position bend = (Position) leftBends.getObject(link);
								path.addFirst(new Position(bend.getX() + network.getNodeCenterX(nt), y));
								path.addFirst(new Position(bend.getX() + network.getNodeCenterX(nt),
										bend.getY() + network.getNodeCenterY(nt)));
							} else {
								path.addFirst(new Position(x, y));
								path.addFirst(new Position(x, top));
								x -= pitch;
							}
							y -= distance;
							network.setLinkEndpoints(link, nt, link.getTo());
							network.setPath(link, path);
							network.clearNodeState(dummy);
						}
					}
					
					// hidden nodes routed under the bottom side
					if (reversedBottoms.size() > 0) {
						// Mirror of the top case below the node: x starts at slot
						// leftLanes+count−1, and y starts count lanes below the bottom edge and
						// moves one lane closer each time.
						double pitch = bottomPitch;
						double distance = lane;
						double x = network.getNodeX(nt) + bottomOffset
								+ pitch * (state.leftLanes.size() + reversedBottoms.size() - 1);
						double bottom = network.getNodeY(nt) + network.getNodeHeight(nt);
						double y = bottom + reversedBottoms.size() * distance;
						while (!reversedBottoms.isEmpty()) {
							Vertex dummy = reversedBottoms.popNode();
							Edge link = dummy.getFirstInLink();
							PointPath path = network.getPath(link);
							Position p = path.last();
							path.addLast(new Position(p.getX(), group.topLine()));
							path.addLast(new Position(p.getX(), y));
							if (hasEndFixed(link)) {
								Position bend = (Position) rightBends.getObject(link);
								path.addLast(new Position(bend.getX() + network.getNodeCenterX(nt), y));
								path.addLast(new Position(bend.getX() + network.getNodeCenterX(nt),
										bend.getY() + network.getNodeCenterY(nt)));
							} else {
								path.addLast(new Position(x, y));
								path.addLast(new Position(x, bottom));
								x -= pitch;
							}
							y -= distance;
							network.setLinkEndpoints(link, link.getFrom(), nt);
							network.setPath(link, path);
							network.clearNodeState(dummy);
						}
					}
					
					if (reversedTops.size() > 0) {
						double pitch = bottomPitch;
						double distance = lane;
						// The port starts at the rightmost free slot, left of rightLanes; the
						// level starts one lane below the node and moves outward.
						double x = network.getNodeX(nt) + network.getNodeWidth(nt) - bottomOffset
								- bottomPitch * state.rightLanes.size();
						double bottom = network.getNodeY(nt) + network.getNodeHeight(nt);
						double y = bottom + distance;
						while (!reversedTops.isEmpty()) {
							Vertex dummy = reversedTops.popNode();
							Edge link = dummy.getFirstInLink();
							PointPath path = network.getPath(link);
							Position p = path.last();
							path.addLast(new Position(p.getX(), group.topLine()));
							path.addLast(new Position(p.getX(), y));
							if (hasEndFixed(link)) {
								Position bend = (Position) rightBends.getObject(link);
								path.addLast(new Position(bend.getX() + network.getNodeCenterX(nt), y));
								path.addLast(new Position(bend.getX() + network.getNodeCenterX(nt),
										bend.getY() + network.getNodeCenterY(nt)));
							} else {
								path.addLast(new Position(x, y));
								path.addLast(new Position(x, bottom));
								x -= pitch;
							}
							y += distance;
							network.setLinkEndpoints(link, link.getFrom(), nt);
							network.setPath(link, path);
							network.clearNodeState(dummy);
						}
					}
					
					// pull far away end points back to the layer border
					while (!outgoing.isEmpty()) {
						// For an in-link whose target lies more than 12 below the group's top
						// line, the target port is moved up to that line, keeping its x.
						Edge link = outgoing.removeFirst();
						Position p = network.getTargetPointAbs(link);
						if (group.topLine() + 12.0 < p.getY()) {
							network.getTargetPort(link).setLocation(p.getX(), group.topLine());
						}
					}
					
					while (!incoming.isEmpty()) {
						Edge link = incoming.removeFirst();
						Position p = network.getSourcePointAbs(link);
						// For an out-link whose source lies more than 12 above the bottom line, a
						// point on the bottom line is added at the front of the path.
						if (group.bottomLine() - 12.0 > p.getY()) {
							PointPath path = network.getLinkPath(link);
							path.addFirst(new Position(p.getX(), group.bottomLine()));
							network.setLinkPath(link, path);
						}
					}
				}
				nlist.next();
			}
		}
		
		// remove the entries of the reversed nodes
		for (int k = 0; k < groups.length; k++) {
			VertexList group = groups[k];

			for (ListNode entry = group.getHead(); entry != null; entry = entry.getNext()) {
				Vertex node = (Vertex) entry.getValue();
				LayerContext.LayerEntry layerEntry = sideComputer.getEntry(node);

				// For a node whose LayerEntry carries a node, that node's state is cleared and the
				// list cell just before the current entry is removed.
				if (layerEntry != null && layerEntry.node != null) {
					network.clearNodeState(layerEntry.node);
					group.removeCell(entry.getPrev());
				}				
			}
		}

		// The lookups shared with arrangeEdges are released here, so routeEdges cannot run twice
		// for one arrangeEdges call.
		network.release(groupMap);
		
		network.release(leftBends);
		network.release(rightBends);

		return groups;
	}
	
	/**
	 * A hidden node with exactly one out-link stands for a link start, so it is classified by its
	 * start flag; any other hidden node is classified by the end flag of its first in-link.
	 */
	private StateFlag classifyEdge(Vertex vertex) {
		if (isTopPort(vertex)) {
			return startKindOf(vertex.getFirstOutLink());
		} 
		return endKindOf(vertex.getFirstInLink());
	}
	
	/**
	 * Returns the default while no map is installed. With a map installed, a link without an entry
	 * gets whatever the map returns, which callers treat as null.
	 */
	private StateFlag startKindOf(Edge e) {
		return this.startSides == null ? startDefault 
				: (StateFlag)startSides.getObject(e);
	}
	
	private StateFlag endKindOf(Edge e) {
		return this.endSides == null ? endDefault 
				: (StateFlag)endSides.getObject(e);
	}
	
	/**
	 * A null link or a missing flag counts as not fixed.
	 */
	private boolean hasStartFixed(Edge e) {
		if (e == null) return false;
		
		StateFlag side = startKindOf(e);
		return (side == null) ? false : side.isMarked();
	}
	
	private boolean hasEndFixed(Edge e) {
		if (e == null) return false;
		
		StateFlag side = endKindOf(e);
		return (side == null) ? false : side.isMarked();
	}
	
	/**
	 * Hidden nodes that took over a link start have exactly one out-link.
	 */
	private boolean isTopPort(Vertex n) {
		return n.getOutDegree() == 1;
	}
	
	private boolean isBottomPort(Vertex n) {
		return n.getInDegree() == 1;
	}

	/**
	 * Counts the hidden nodes that took over a link end; the right and left group-link ports
	 * reserve that many slots ahead of themselves.
	 */
	private int countBottomPorts(VertexList nodes) {
		int store = 0;
		
		ListNode t = nodes.getHead();
		while (t != null) {
			if (isBottomPort((Vertex) t.getValue())) {
				store++;
			}
			t = t.getNext();
		}
		return store;
	}

	/**
	 * 对于每个组，计算它的上下范围和放置边所需要的间隔
	 * @param groups 这个组的VertexList的数组
	 */
	LayerBounds[] computeGroupSizes(VertexList[] groups) {
		double lane = getSpacing();
		// The array has one more slot than there are groups; the loops here fill only the first
		// groups.length.
		LayerBounds[] info = new LayerBounds[groups.length + 1];
		
		// first-stage, collect the information needed to determine the width of a group
		for (int i = 0; i < groups.length; i++) {
			VertexList n = groups[i];
			LayerBounds group = new LayerBounds();
			info[i] = group;
			
			// An empty group keeps minY at Double.MAX_VALUE and maxY at −Double.MAX_VALUE.
			group.minY = Double.MAX_VALUE;
			group.maxY = -Double.MAX_VALUE;
			
			VertexCursor cursor = n.vertexCursor();
			while (cursor.hasNext()) {
				Vertex node = cursor.currentNode();

				Locatable r = network.getNodeBounds(node);
				group.minY = Math.min(group.minY, r.getY());
				group.maxY = Math.max(group.maxY, r.getY() + r.getHeight());
				cursor.next();
			}
		}

		// second-stage, compute for all lanes the minimum gap-height regarding
		// the group layout
		router.computeMaxSpacing(groups, info);

		// 3. now collect some information of the free links, so we
		//    can determine the group-spacing in the layer-sheet
		//    which is needed to hold the links
		double tmpVal = 0;

		// Extra spacing for each group comes from its busiest node. For example, 2 inner and 3
		// outer hidden nodes at lane 20 give topSpacing 60; the left and right lists set
		// bottomSpacing the same way.
		for (int i = 0; i < groups.length; i++) {
			LayerBounds group = info[i];
			
			VertexCursor cursor = groups[i].vertexCursor();
			while (cursor.hasNext()) {
				SideLists sides = (SideLists) groupMap.getObject(cursor.currentNode());
				
				if (sides != null) {
					tmpVal = Math.max(sides.innerLinks.size() * lane, 
										sides.outerLinks.size() * lane);
					group.topSpacing = Math.max(group.topSpacing, tmpVal);

					tmpVal = Math.max(sides.leftLinks.size() * lane, 
										sides.rightLinks.size() * lane);
					group.bottomSpacing = Math.max(group.bottomSpacing, tmpVal);
				}
				cursor.next();
			}
		}
		return info;
	}

	/**
	 * Returns 0 for zero or one point. Otherwise it splits width into n−1 pitches plus gapFactor
	 * pitch on each side: width 100 and 5 points give 100/(4+1)=20.
	 */
	double computeStep(double width, int numberOfRequiredPoints) {
		if (numberOfRequiredPoints <= 1) {
			return 0.0;
		}
		
		return width/(numberOfRequiredPoints - 1 + 2*gapFactor);
	}
	
	/**
	 * One point, or none, goes to the centre. Otherwise it returns the margin left after n−1
	 * pitches: (100−20·4)/2=10 puts 5 points at 10, 30, 50, 70, 90.
	 */
	double computeOffset(double width, int numberOfRequiredPoints, double step) {
		if (numberOfRequiredPoints <= 1) {
			return width*0.5;
		}
		
		return (width - step*(numberOfRequiredPoints-1))*0.5;
	}
	
	/**
	 * Groups an original node's hidden nodes by the side they are routed to. innerLinks holds the
	 * isTwo ones found after the node and outerLinks the ones found before it.
	 */
	private static class SideLists {
		VertexList topLinks, bottomLinks, leftLinks,
				rightLinks, innerLinks, outerLinks;

		EdgeList outgoingEdges, incomingEdges;

		SideLists(VertexList tTops, VertexList tBottoms,
				  VertexList tLefts, VertexList tRights,
				  VertexList tInner, VertexList tOuter,
				  EdgeList tOutgoing, EdgeList tIncoming) {
			topLinks = tTops;
			bottomLinks = tBottoms;
			leftLinks = tLefts;
			rightLinks = tRights;
			innerLinks = tInner;
			outerLinks = tOuter;
			outgoingEdges = tOutgoing;
			incomingEdges = tIncoming;
		}
	}
	

	/**
	 * Top-port hidden nodes sort after all others; among themselves they go by ascending x, and
	 * the rest by descending x. Equal x never returns 0.
	 */
	private class NodeOrderAsc implements Comparator {
		public int compare(Object o1, Object o2) {
			Vertex n1 = (Vertex)o1, n2 = (Vertex)o2;

			if (isTopPort(n1)) {
				if (isTopPort(n2)) {
					return (network.getNodeX(n1) >= network.getNodeX(n2)) ? 1 : -1;
				}
				return 1;
			}

			if (isTopPort(n2))
				return -1;

			return (network.getNodeX(n1) >= network.getNodeX(n2)) ? -1 : 1;
		}
	}
	
	/**
	 * Also places top ports last, but among themselves they go by descending x, and the rest by
	 * ascending x.
	 */
	private class NodeOrderDesc implements Comparator {
		public int compare(Object o1, Object o2) {
			Vertex n1 = (Vertex)o1, n2 = (Vertex)o2;
			
			if (isTopPort(n1)) {
				if (isTopPort(n2)) {
					return (network.getNodeX(n1) >= network.getNodeX(n2)) ? -1 : 1;
				}
				return 1;
			}

			if (isTopPort(n2))
				return -1;

			return (network.getNodeX(n1) >= network.getNodeX(n2)) ? 1 : -1;
		}
	}
}

/*
 * Lays out a graph by a randomized force-directed relaxation in three dimensions. initialize
 * builds one SpringNode per vertex at a random point, stores it by vertex index and in a pick
 * array, and seeds the running sums energy, energySquares and centerOfMass. applyLayout then
 * repeats four steps: pick a node, accumulate forces on it into a reused Force, adapt that node's
 * step length from how the force turned, and move the node by exactly that length while keeping
 * the sums current. The loop stops on a low total step length, an iteration cap or a timeout, and
 * the finally block writes x and y back.
 */
package calralia.base.layout.handler;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.util.RangeRandom;
import calralia.base.graph.util.Stopwatch;
import calralia.base.util.VisitState;

/**
 * Force-directed layout; nodes move in three dimensions and only x and y are written back to the graph.
 */
public class SpringLayout extends LayoutChain {
   private double damping = 0.65D;
   private double convergenceThreshold;
   private double idealLength;
   /**
    * Sum of the current step lengths of all nodes; the main loop runs while this sum exceeds
    * minEnergy.
    */
   private double energy;
   private double energySquares;
   /**
    * Holds coordinate sums rather than the mean: readers divide by nodeCount, and moveNode adds
    * each step so the sums stay current.
    */
   private Force centerOfMass;
   private double maxLength;
   private double iterationFactor;
   private int visitCounter;
   private NodeLayoutBase graph;
   /**
    * Each node sits at the slot given by its vertex index, so the two ends of an edge can be
    * looked up directly.
    */
   private SpringLayout.SpringNode[] nodesByIndex;
   private int nodeCount;
   private SpringLayout.SpringNode[] nodes;
   private RangeRandom random;
   private boolean initialPhase;
   private long timeoutMillis;
   private double temperature;
   private double centeringFactor;
   private Stopwatch timer;
   private double repulsionForce;
   private double nodeRepulsion;
   private double[] edgeStiffness;
   private double[] edgeRestLength;
   private double mass;
   private double step;
   private int checkInterval;

   /**
    * convergenceThreshold comes out as 1, so minEnergy in applyLayout equals the node count;
    * timeoutMillis is five minutes.
    */
   public SpringLayout() {
      this.convergenceThreshold = Math.max(0.1D, 1.0D);
      this.idealLength = 80.0D;
      this.iterationFactor = 3.0D;
      this.initialPhase = true;
      this.timeoutMillis = 300000L;
      this.temperature = 0.0D;
      this.mass = 2.0D;
      this.checkInterval = 1000;
   }

   public void setTemperature(double temperature) {
      this.temperature = temperature;
   }

   public boolean checkLayout(NodeLayoutBase layout) {
      return true;
   }

   public void applyLayout(NodeLayoutBase layout) {
      if (layout == null) {
         return;
      }

      this.graph = layout;
      if (!this.initialize(layout)) {
         return;
      }

      SpringLayout.Force force = new SpringLayout.Force();
      long iteration = 0L;
      // The iteration cap is 3n² + 20n but never below 10000: 100 nodes give 32000, while 50 nodes
      // give 8500 and so use 10000.
      long maxIterations = Math.max((long)(this.iterationFactor * (double)square(this.nodes.length) + (double)(20 * this.nodes.length)), 10000L);
      // Every step length is clamped to at least 0.1, so with a threshold of 1 the loop stops once
      // the mean step length is at most 1; the initial mean is 52 when idealLength is 80.
      double minEnergy = this.convergenceThreshold * this.convergenceThreshold * (double)this.nodes.length;
      int countdown = this.checkInterval;

      try {
         while(this.energy > minEnergy && iteration < maxIterations) {
            SpringLayout.SpringNode node = this.pickNode((int)(iteration & 2147483647L));
            // Because of the post-decrement, the timer is consulted once every checkInterval + 1
            // iterations rather than on each one.
            if (countdown-- == 0) {
               if (this.timer.getElapsed() > this.timeoutMillis) {
                  iteration = maxIterations;
               }

               VisitState.checkpoint();
               countdown = this.checkInterval;
            }

            // addRandomForce goes first because it assigns the components instead of adding to
            // them, which clears the reused Force left from the previous iteration.
            this.addRandomForce(node, force);
            this.addCenterForce(node, force);
            this.addGravity(node, force);
            if (this.initialPhase) {
               this.addEdgeRepulsion(node, force);
               this.addNodeRepulsion(node, force);
            } else {
               this.addSpringForces(node, force);
               this.addGlobalRepulsion(node, force);
            }

            // moveNode rescales the force to the node's step length, so this magnitude matters
            // only as that divisor and for adjustNodeMass.
            double magnitude = Math.sqrt(force.dx * force.dx + force.dy * force.dy + force.dz * force.dz);
            this.adjustNodeMass(node, force, magnitude);
            this.moveNode(node, force, magnitude);
            ++iteration;
         }
      } finally {
         // Runs in finally, so the positions reached so far are written even if a force step
         // throws.
         this.applyPositions();
      }
   }

   private boolean initialize(NodeLayoutBase layout) {
      // With no vertices this returns false, and applyLayout then skips both the loop and the
      // write-back.
      if (layout != null && layout.vertexCount() >= 1) {
         this.graph = layout;
         this.visitCounter = 1;
         this.timer = new Stopwatch();
         this.nodeCount = layout.nodeCount();
         this.nodesByIndex = new SpringLayout.SpringNode[this.nodeCount];
         // Larger graphs get fewer timer checks, since each iteration loops over all nodes: 10
         // nodes give 10001, and 1000 nodes give 101.
         this.checkInterval = 1 + 100000 / this.nodeCount;
         // With mass 2 the step is 0.25; it scales the three force constants set below.
         this.step = 1.0D / (2.0D * this.mass);
         // This is zero at the default temperature of 0, which turns addCenterForce off; a
         // temperature of 1 gives 0.25 / 4 = 0.0625.
         this.centeringFactor = this.step * this.temperature / (this.idealLength * 0.05D);
         // Equals step / idealLength, which is 0.003125 by default; addSpringForces uses it as the
         // spring constant.
         this.repulsionForce = Math.pow(this.idealLength, -1.0D) * this.step;
         this.nodeRepulsion = Math.pow(this.idealLength, 3.0D) * this.step;
         this.energy = 0.0D;
         this.centerOfMass = new SpringLayout.Force();
         this.maxLength = Math.max(20.0D * this.idealLength, 10.0D);
         this.random = new RangeRandom(879L);
         double initialLength = Math.max(0.1D, Math.min(this.damping * this.idealLength, this.maxLength));
         int remaining = this.nodeCount;
         LayoutUtil.resetEdgeStyles(layout);
         this.nodes = new SpringLayout.SpringNode[remaining];

         // Fills nodes from the end and indexes each node by its vertex; this assumes the cursor
         // yields nodeCount vertices whose indices lie between 0 and nodeCount - 1.
         for(VertexCursor cursor = layout.vertices(); cursor.hasNext(); --remaining) {
            Vertex vertex = cursor.currentNode();
            SpringLayout.SpringNode node = new SpringLayout.SpringNode(vertex, initialLength, this.idealLength, this.nodeCount, this.random, layout);
            this.nodes[remaining - 1] = node;
            this.energy += node.length;
            this.energySquares += square(node.length);
            this.centerOfMass.dx += node.x;
            this.centerOfMass.dy += node.y;
            this.centerOfMass.dz += node.z;
            this.nodesByIndex[vertex.getIndex()] = node;
            cursor.next();
         }

         this.initialPhase = false;
         return this.nodes.length > 0;
      } else {
         return false;
      }
   }

   /** Picks a random node from the part of the array not yet used in the current round and moves it to the end of that part. */
   private SpringLayout.SpringNode pickNode(int iteration) {
      int length = this.nodes.length;
      // Example with 4 nodes: iterations 0 to 3 draw from slots 0..3, 0..2, 0..1 and 0, so each
      // node is picked once per round of four, and iteration 4 starts a new round over all slots.
      int last = length - iteration % length - 1;
      int picked = this.random.nextInt(last + 1);
      SpringLayout.SpringNode node = this.nodes[picked];
      this.nodes[picked] = this.nodes[last];
      this.nodes[last] = node;
      return node;
   }

   /**
    * Pulls the node toward each neighbour, over both incoming and outgoing edges, with magnitude
    * gap² · repulsionForce, where gap is the distance beyond both radii; a gap of 40 gives 1600 ·
    * 0.003125 = 5, and neighbours that overlap or touch add nothing.
    */
   private void addSpringForces(SpringLayout.SpringNode node, SpringLayout.Force force) {
      double sumX = 0.0D;
      double sumY = 0.0D;
      double sumZ = 0.0D;

      for(Edge edge = node.vertex.getFirstInLink(); edge != null; edge = edge.getNextTo()) {
         SpringLayout.SpringNode other = this.nodesByIndex[edge.getFrom().getIndex()];
         double dx = other.x - node.x;
         double dy = other.y - node.y;
         double dz = other.z - node.z;
         double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
         double gap = distance - (other.radius + node.radius);
         if (!(gap <= 0.0D)) {
            double factor = gap * gap * this.repulsionForce / distance;
            sumX += dx * factor;
            sumY += dy * factor;
            sumZ += dz * factor;
         }
      }

      for(Edge edge = node.vertex.getFirstOutLink(); edge != null; edge = edge.getNextFrom()) {
         SpringLayout.SpringNode other = this.nodesByIndex[edge.getTo().getIndex()];
         double dx = other.x - node.x;
         double dy = other.y - node.y;
         double dz = other.z - node.z;
         double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
         double gap = distance - (other.radius + node.radius);
         if (!(gap <= 0.0D)) {
            double factor = gap * gap * this.repulsionForce / distance;
            sumX += dx * factor;
            sumY += dy * factor;
            sumZ += dz * factor;
         }
      }

      force.dx += sumX;
      force.dy += sumY;
      force.dz += sumZ;
   }

   /**
    * Stamps the node and every neighbour with a fresh visitCounter value, which addNodeRepulsion
    * uses to skip them, so this method must run first; each neighbour adds a push that grows as
    * the gap shrinks and a pull that grows with the gap squared, both weighted by edge index.
    */
   private void addEdgeRepulsion(SpringLayout.SpringNode node, SpringLayout.Force force) {
      double sumX = 0.0D;
      double sumY = 0.0D;
      double sumZ = 0.0D;
      ++this.visitCounter;
      node.visitStamp = this.visitCounter;

      for(Edge edge = node.vertex.getFirstInLink(); edge != null; edge = edge.getNextTo()) {
         SpringLayout.SpringNode other = this.nodesByIndex[edge.getFrom().getIndex()];
         other.visitStamp = this.visitCounter;
         double dx = other.x - node.x;
         double dy = other.y - node.y;
         double dz = other.z - node.z;
         double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
         if (distance != 0.0D) {
            double gap = Math.max(1.0E-6D, distance - (node.radius + other.radius));
            double factor = (-this.edgeRestLength[edge.getIndex()] / (gap * gap) + gap * gap * this.edgeStiffness[edge.getIndex()]) / distance;
            sumX += dx * factor;
            sumY += dy * factor;
            sumZ += dz * factor;
         }
      }

      for(Edge edge = node.vertex.getFirstOutLink(); edge != null; edge = edge.getNextFrom()) {
         SpringLayout.SpringNode other = this.nodesByIndex[edge.getTo().getIndex()];
         other.visitStamp = this.visitCounter;
         double dx = other.x - node.x;
         double dy = other.y - node.y;
         double dz = other.z - node.z;
         double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
         if (distance != 0.0D) {
            double gap = Math.max(1.0E-6D, distance - (node.radius + other.radius));
            double factor = (-this.edgeRestLength[edge.getIndex()] / (gap * gap) + gap * gap * this.edgeStiffness[edge.getIndex()]) / distance;
            sumX += dx * factor;
            sumY += dy * factor;
            sumZ += dz * factor;
         }
      }

      force.dx += sumX;
      force.dy += sumY;
      force.dz += sumZ;
   }

   /**
    * Pushes the node away from every node not stamped like it, with magnitude nodeRepulsion /
    * gap²; the stamps set by addEdgeRepulsion exclude the node itself and its neighbours.
    */
   private void addNodeRepulsion(SpringLayout.SpringNode node, SpringLayout.Force force) {
      double sumX = 0.0D;
      double sumY = 0.0D;
      double sumZ = 0.0D;

      for(int i = this.nodeCount - 1; i >= 0; --i) {
         SpringLayout.SpringNode other = this.nodesByIndex[i];
         if (other.visitStamp != node.visitStamp) {
            double dx = node.x - other.x;
            double dy = node.y - other.y;
            double dz = node.z - other.z;
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            if (distanceSquared != 0.0D) {
               double distance = Math.sqrt(distanceSquared);
               double gap = Math.max(1.0E-6D, distance - (node.radius + other.radius));
               double factor = this.nodeRepulsion / (gap * gap * distance);
               sumX += dx * factor;
               sumY += dy * factor;
               sumZ += dz * factor;
            }
         }
      }

      force.dx += sumX;
      force.dy += sumY;
      force.dz += sumZ;
   }

   /**
    * Pushes the node away from every other node with magnitude nodeRepulsion / gap², so a gap of
    * 80 gives 128000 / 6400 = 20; the zero-distance test skips the node itself and any coincident
    * node.
    */
   private void addGlobalRepulsion(SpringLayout.SpringNode node, SpringLayout.Force force) {
      double sumX = 0.0D;
      double sumY = 0.0D;
      double sumZ = 0.0D;

      for(int i = this.nodeCount - 1; i >= 0; --i) {
         SpringLayout.SpringNode other = this.nodesByIndex[i];
         double dx = node.x - other.x;
         double dy = node.y - other.y;
         double dz = node.z - other.z;
         double distanceSquared = dx * dx + dy * dy + dz * dz;
         if (distanceSquared != 0.0D) {
            double distance = Math.sqrt(distanceSquared);
            double gap = distance - (node.radius + other.radius);
            double factor;
            // Overlapping pairs use a tiny fixed gap, so their push dwarfs every other force and,
            // after moveNode rescales it, sets the step direction almost on its own.
            if (gap <= 0.0D) {
               factor = this.nodeRepulsion / (1.0E-8D * distance);
            } else {
               factor = this.nodeRepulsion / (gap * gap * distance);
            }

            sumX += dx * factor;
            sumY += dy * factor;
            sumZ += dz * factor;
         }
      }

      force.dx += sumX;
      force.dy += sumY;
      force.dz += sumZ;
   }

   /**
    * Pulls z toward the mean z with strength idealLength · nodeCount / energySquares; this
    * strength rises as step lengths shrink, which flattens the layout toward one plane before z is
    * dropped.
    */
   private void addGravity(SpringLayout.SpringNode node, SpringLayout.Force force) {
      double meanZ = this.centerOfMass.dz / (double)this.nodeCount;
      double offsetZ = meanZ - node.z;
      force.dz += offsetZ * this.idealLength * (double)this.nodeCount / this.energySquares;
   }

   private void addCenterForce(SpringLayout.SpringNode node, SpringLayout.Force force) {
      if (this.centeringFactor != 0.0D) {
         double meanX = this.centerOfMass.dx / (double)this.nodeCount;
         double meanY = this.centerOfMass.dy / (double)this.nodeCount;
         double meanZ = this.centerOfMass.dz / (double)this.nodeCount;
         double offsetX = meanX - node.x;
         double offsetY = meanY - node.y;
         double offsetZ = meanZ - node.z;
         force.dx += offsetX * this.centeringFactor;
         force.dy += offsetY * this.centeringFactor;
         force.dz += offsetZ * this.centeringFactor;
      }

   }

   private void addRandomForce(SpringLayout.SpringNode node, SpringLayout.Force force) {
      // The jitter range scales with step length: the initial 52 gives ±2.7 and the floor of 0.1
      // gives ±0.105, so the range is always positive.
      double range = 0.05D * (node.length + 2.0D);
      if (range > 0.0D) {
         force.dx = this.random.nextDoubleInRange(-range, range);
         force.dy = this.random.nextDoubleInRange(-range, range);
         force.dz = this.random.nextDoubleInRange(-range, range);
      }

   }

   /**
    * Adapts the node's step length from the cosine between this force and the last applied one.
    * The old length is taken out of energy and energySquares and the new one added back, so both
    * sums stay exact. A cosine with the same sign as the previous one changes the length by 0.45
    * times the cosine, otherwise by 0.15 times, so repeated reversals shrink it fastest; the
    * result is clamped to 0.1 through maxLength.
    */
   protected void adjustNodeMass(SpringLayout.SpringNode node, SpringLayout.Force force, double magnitude) {
      if (magnitude != 0.0D && node.lastStepLength != 0.0D) {
         // On a node's first visit prevDx through prevDz are still 0, so alignment is 0, the
         // length stays the same and lastDirection becomes 0, which sends the next visit to the
         // 0.15 branch.
         double alignment = (force.dx * node.prevDx + force.dy * node.prevDy + force.dz * node.prevDz) / (magnitude * node.lastStepLength);
         this.energySquares -= node.length * node.length;
         this.energy -= node.length;
         if (node.lastDirection * alignment > 0.0D) {
            node.length += alignment * 0.45D;
         } else {
            node.length += alignment * 0.15D;
         }

         if (node.length > this.maxLength) {
            node.length = this.maxLength;
         } else if (node.length < 0.1D) {
            node.length = 0.1D;
         }

         this.energy += node.length;
         this.energySquares += node.length * node.length;
         node.lastDirection = alignment;
      }

   }

   /**
    * Moves the node exactly node.length along the force direction: length 52 and force (3, 4, 0)
    * move it by (31.2, 41.6, 0). centerOfMass gets the same step, and the raw force and its
    * magnitude are kept for the next adjustNodeMass.
    */
   protected void moveNode(SpringLayout.SpringNode node, SpringLayout.Force force, double magnitude) {
      if (magnitude > 0.0D) {
         double scale = node.length / magnitude;
         double stepX = force.dx * scale;
         double stepY = force.dy * scale;
         double stepZ = force.dz * scale;
         node.x += stepX;
         node.y += stepY;
         node.z += stepZ;
         this.centerOfMass.dx += stepX;
         this.centerOfMass.dy += stepY;
         this.centerOfMass.dz += stepZ;
         node.lastStepLength = magnitude;
         node.prevDx = force.dx;
         node.prevDy = force.dy;
         node.prevDz = force.dz;
      }

   }

   /**
    * Writes only x and y for each slot of nodesByIndex, so z is discarded.
    */
   private void applyPositions() {
      for(int i = this.nodesByIndex.length - 1; i >= 0; --i) {
         SpringLayout.SpringNode node = this.nodesByIndex[i];
         this.graph.setNodeCenter(node.vertex, node.x, node.y);
      }

   }

   private static final int square(int value) {
      return value * value;
   }

   private static final double square(double value) {
      return value * value;
   }

   static class SpringNode {
      public Vertex vertex;
      public double prevDx;
      public double prevDy;
      public double prevDz;
      public double lastStepLength;
      public double weight;
      public int visitStamp;
      public double length;
      public double x;
      public double y;
      public double z;
      public double radius;
      public double lastDirection;

      SpringNode(Vertex vertex, double initialLength, double idealLength, int nodeCount, RangeRandom random, NodeLayoutBase layout) {
         this.vertex = vertex;
         this.lastStepLength = 1.0E-4D;
         this.length = initialLength;
         this.lastDirection = 1.0D;
         // The radius is half the mean of width and height: a 40 by 20 node gets radius 15.
         this.radius = (layout.getWidth(vertex) + layout.getHeight(vertex)) / 4.0D;
         // The start area widens with the square root of the node count: 100 nodes at idealLength
         // 80 draw each coordinate between -360 and 360.
         double spread = 0.45D * idealLength * Math.sqrt((double)nodeCount);
         this.x = random.nextDoubleInRange(-spread, spread);
         this.y = random.nextDoubleInRange(-spread, spread);
         this.z = random.nextDoubleInRange(-spread, spread);
      }
   }

   static final class Force {
      double dx;
      double dy;
      double dz;
   }
}

/*
 * Builds property maps backed by plain arrays, read and written by the index of a vertex or an
 * edge. Each factory fills exactly one of the four array slots and leaves the others null, so a
 * map answers only the value type it was built for; any other getter or setter throws
 * NullPointerException. The arrays are stored by reference, so writes through a map land in the
 * caller's array.
 */
package calralia.base.graph.util;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexMarks;

public class Markers {

    /**
     * The array length bounds the usable indices: an array of length n serves indices 0 to n-1,
     * and a larger index throws ArrayIndexOutOfBoundsException.
     */
    public static VertexMarks forNodeDoubles(double[] doubles) {
        return new NodeArrayProperty(doubles, null, null, null);
    }

    public static VertexMarks forNodeInts(int[] ints) {
        return new NodeArrayProperty(null, ints, null, null);
    }

    public static VertexMarks forNodeBooleans(boolean[] booleans) {
        return new NodeArrayProperty(null, null, booleans, null);
    }

    /**
     * These maps cast their key to Edge and index by its getIndex, so each key must be an edge.
     */
    public static VertexIntMap forElementInts(int[] ints) {
        return new ElementArrayProperty(null, ints, null, null);
    }

    public static VertexIntMap forElementBooleans(boolean[] booleans) {
        return new ElementArrayProperty(null, null, booleans, null);
    }

    public static VertexIntMap forElementObjects(Object[] objects) {
        return new ElementArrayProperty(null, null, null, objects);
    }

    /**
     * Casts each key to Vertex and uses its getIndex as the array slot: a vertex with index 4
     * reads doubles[4].
     */
    static final class NodeArrayProperty implements VertexMarks {

        NodeArrayProperty(double[] doubles, int[] ints, boolean[] booleans, Object[] objects) {
            this.doubles = doubles;
            this.ints = ints;
            this.booleans = booleans;
            this.objects = objects;
        }
        double[] doubles;
        int[] ints;
        boolean[] booleans;
        Object[] objects;

        @Override
        public Object getObject(Object node) {
            return objects[((Vertex) node).getIndex()];
        }

        @Override
        public double getDouble(Object node) {
            return doubles[((Vertex) node).getIndex()];
        }

        @Override
        public int getInt(Object node) {
            return ints[((Vertex) node).getIndex()];
        }

        @Override
        public boolean getBoolean(Object node) {
            return booleans[((Vertex) node).getIndex()];
        }

        @Override
        public void setObject(Object node, Object value) {
            objects[((Vertex) node).getIndex()] = value;
        }

        @Override
        public void setDouble(Object node, double value) {
            doubles[((Vertex) node).getIndex()] = value;
        }

        @Override
        public void setInt(Object node, int value) {
            ints[((Vertex) node).getIndex()] = value;
        }

        @Override
        public void setBoolean(Object node, boolean value) {
            booleans[((Vertex) node).getIndex()] = value;
        }
    }

    /**
     * Same layout as NodeArrayProperty, keyed by edge index; being private, it is created only by
     * the forElement factories.
     */
    private static final class ElementArrayProperty implements VertexIntMap {

        double[] doubles;
        int[] ints;
        boolean[] booleans;
        Object[] objects;

        ElementArrayProperty(double[] doubles, int[] ints, boolean[] booleans, Object[] objects) {
            this.doubles = doubles;
            this.ints = ints;
            this.booleans = booleans;
            this.objects = objects;
        }

        @Override
        public Object getObject(Object edge) {
            return objects[((Edge) edge).getIndex()];
        }

        @Override
        public double getDouble(Object edge) {
            return doubles[((Edge) edge).getIndex()];
        }

        @Override
        public int getInt(Object edge) {
            return ints[((Edge) edge).getIndex()];
        }

        @Override
        public boolean getBoolean(Object edge) {
            return booleans[((Edge) edge).getIndex()];
        }

        @Override
        public void setObject(Object edge, Object value) {
            objects[((Edge) edge).getIndex()] = value;
        }

        @Override
        public void setDouble(Object edge, double value) {
            doubles[((Edge) edge).getIndex()] = value;
        }

        @Override
        public void setInt(Object edge, int value) {
            ints[((Edge) edge).getIndex()] = value;
        }

        @Override
        public void setBoolean(Object edge, boolean value) {
            booleans[((Edge) edge).getIndex()] = value;
        }
    }

}

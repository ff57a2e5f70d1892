/*
 * A cursor whose current element can be read as a vertex or an edge.
 */
package calralia.base.graph.model;

interface ElementCursor extends Cursor2
{

    Vertex currentNode();

    Edge currentLink();
}

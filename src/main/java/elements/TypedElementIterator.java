package elements;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jsoup.helper.Validate;

import org.jsoup.nodes.Node;

/**
 * Iterate through the elements, of the given type, contained within this element (and its descendants). The iteration
 * order is a depth-first search, document order. Note that the root node is included in the iterator, if it matches the
 * type.
 *
 * @param <T> the element type that will be iterated
 */
public class TypedElementIterator<T extends Node> implements Iterator<T> {
    private final Class<T> type;
    private Node root;
    private T nextMatch;
    private Node current;
    private Node previous;
    private Node nextSibling;

    /**
     * Iterate the supplied root element and all its descendants.
     *
     * @param root the starting point for the iteration; matching tags will be returned from this element and all
     * descendants.
     * @param type the type of the elements to iterate.
     */
    public TypedElementIterator(Node root, Class<T> type) {
        Validate.notNull(root);
        Validate.notNull(type);
        // type is assigned before reset, because reset already calls type.isInstance on root.
        this.type = type;

        reset(root);
    }

    /**
     * Find the next match in a depth-first traversal of the element descendants.
     * @return found element or else null if no more matches
     */
    private T findNextMatch() {
        // Works on a local copy: this.current moves only in next(), so the search that hasNext()
        // triggers does not advance the iterator.
        Node current = this.current;

        do {
            if (current.childNodeSize() > 0) { // get first child
                current = current.childNode(0);
            } else {
                // Stopping at root keeps the walk inside the root's subtree instead of moving on
                // to the root's siblings.
                if (root.equals(current)) {
                    current = null; // end of the road
                } else if (current.nextSibling() != null) { // sibling
                    current = current.nextSibling();
                } else { // parent, next sib
                    // also check to make sure this branch is still within the root's scope
                    do {
                        current = current.parentNode();
                        // Reaching root while climbing means the subtree is finished, even if root
                        // itself has a sibling.
                        if (current == null || root.equals(current)) {
                            return null;
                        }
                    } while (current.nextSibling() == null);
                    current = current.nextSibling();
                }
            }

            if (current == null) {
                return null;
            }
        } while (!type.isInstance(current));

        return type.cast(current);
    }

    private void fetchNext() {
        // A match already found by hasNext() is kept, so repeated hasNext() calls do not skip
        // elements.
        if (nextMatch != null) {
            return;
        }

        // If the current node has been detached since the last call to next(),
        // continue the traversal from the node returned before it.
        if (nextSibling != null && !current.hasParent()) {
            current = previous;
        }

        nextMatch = findNextMatch();
    }

    @Override
    public T next() {
        fetchNext();
        T result = nextMatch;
        if (result == null) throw new NoSuchElementException();

        // previous holds the position before this result, so fetchNext can resume from there.
        previous = current;
        current = result;
        nextSibling = current.parentNode();
        nextMatch = null;

        return result;
    }

    /**
     * Restart the iteration from the beginning.
     * @param root the root element to restart from
     */
    public void reset(Node root) {
        // only return root if matches type
        if (type.isInstance(root)) {
            nextMatch = type.cast(root);
        }

        current = root;
        // With previous set to root, the fallback in fetchNext restarts at root if it fires before
        // any next().
        previous = root;
        this.root = root;
        nextSibling = root.parentNode();
    }

    @Override
    public boolean hasNext() {
        fetchNext();
        return nextMatch != null;
    }

    @Override
    public void remove() {
        // Acts on current: the element last returned by next(), or the root if next() was never
        // called.
        current.remove();
    }
}

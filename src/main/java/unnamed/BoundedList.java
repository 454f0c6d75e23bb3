package unnamed;

import java.util.Vector;

/*
 * A list of objects. The capacity given to the constructor is only the starting size: callers keep their own bound.
 */
public class BoundedList extends Vector {

	public BoundedList() {
		super();
	}

	public BoundedList(int capacity) {
		super(capacity);
	}

	public boolean add(Object o) {
		addElement(o);
		return true;
	}

	public Object get(int index) {
		return elementAt(index);
	}

	public Object removeAt(int index) {
		Object o = elementAt(index);
		removeElementAt(index);
		return o;
	}

	public void insert(Object o, int index) {
		insertElementAt(o, index);
	}

	public void clear() {
		removeAllElements();
	}
}

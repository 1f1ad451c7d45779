/*
 * An Android Point with a copy constructor and its own serialization of x and y.
 */
package com.norvonex.android.shogun;

import android.graphics.Point;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Point2D extends Point implements Serializable {

    public Point2D() {
        super();
    }

    public Point2D(Point2D point) {
        super();
        this.x = point.x;
        this.y = point.y;
    }

    public Point2D(int x, int y) {
        super(x, y);
    }

    // Point is not Serializable: its coordinates are written here.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(x);
        out.writeInt(y);
    }

    /**
     * Because Point is not Serializable, its no-argument constructor runs on deserialization. This
     * method then restores x and y in the same order writeObject wrote them.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        x = in.readInt();
        y = in.readInt();
    }
}

/*
 * List items report HEADER or ROW so the adapter picks a layout.
 */
package com.branorix.games.results;

public interface ResultsElement {

    @Type
    int getType();

    @interface Type {
        int HEADER = 0;
        int ROW = 1;
    }
}

/*
 * Declares a bind contract that takes one results element to display.
 */
package com.branorix.games.results;

public interface BaseResultsViewHolder {
    void bind(ResultsElement element);
}

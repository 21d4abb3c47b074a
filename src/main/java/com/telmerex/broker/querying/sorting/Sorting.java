package com.telmerex.broker.querying.sorting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Object for setting sorting parameters for a query to the Telmerex Broker. Multiple sort parameters can be set.
 */
public class Sorting {

    /**
     * The ArrayList keeps insertion order, which is the order the parameters are applied in.
     * Duplicates and null are stored as given.
     */
    private final List<SortParameter> sortParameters = new ArrayList<SortParameter>();

    /**
     * Add a sort parameter to the sorting object.
     * @param sortParameter The sort parameter to be added
     */
    public void addSortParameter(SortParameter sortParameter) {
        this.sortParameters.add(sortParameter);
    }

    /**
     * Returns a list of all the sort parameters set for this sorting object.
     * @return sort parameters
     */
    public List<SortParameter> getSortingParameters() {
        // This is a read-only view. Callers cannot add through it, but it shows parameters added
        // later.
        return Collections.unmodifiableList(this.sortParameters);
    }
}

/*
 * Pairs each sort order with the SQL keyword, ASC or DESC, that getSQLSortDirection returns for an
 * ORDER BY clause.
 */
package com.telmerex.broker.querying.sorting;

public enum SortDirection {
    ASCENDING("ASC"),
    DESCENDING("DESC");

    private final String sortDirectionSQL;

    private SortDirection(String sortDirectionSQL) {
        this.sortDirectionSQL = sortDirectionSQL;
    }

    public String getSQLSortDirection() {
        return this.sortDirectionSQL;
    }
}

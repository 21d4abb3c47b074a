/*
 * Bundles one sort column with one direction so a query can order by it, and offers shared column
 * instances and direction aliases as constants. Callers build a SortParameter from one of these
 * constants, or from their own SortColumn such as a CustomMetaKeyColumn carrying a metadata key,
 * and add it to a Sorting list. The strategy classes then read the column back through
 * getSortingColumn. CustomMetaColumnStrategy, for example, accepts only a CustomMetaKeyColumn and
 * throws SortingException for any other column.
 */
package com.telmerex.broker.querying.sorting;

import com.telmerex.broker.querying.sorting.column.ComponentSchemaColumn;
import com.telmerex.broker.querying.sorting.column.ItemCreationDateColumn;
import com.telmerex.broker.querying.sorting.column.ItemIdColumn;
import com.telmerex.broker.querying.sorting.column.ItemInitialPublicationColumn;
import com.telmerex.broker.querying.sorting.column.ItemLastPublishColumn;
import com.telmerex.broker.querying.sorting.column.ItemMajorVersionColumn;
import com.telmerex.broker.querying.sorting.column.ItemMinorVersionColumn;
import com.telmerex.broker.querying.sorting.column.ItemModificationColumn;
import com.telmerex.broker.querying.sorting.column.ItemOwningPublicationColumn;
import com.telmerex.broker.querying.sorting.column.ItemPublicationColumn;
import com.telmerex.broker.querying.sorting.column.ItemTitleColumn;
import com.telmerex.broker.querying.sorting.column.ItemTrusteeColumn;
import com.telmerex.broker.querying.sorting.column.ItemTypeColumn;
import com.telmerex.broker.querying.sorting.column.PageFilenameColumn;
import com.telmerex.broker.querying.sorting.column.PageTemplateColumn;
import com.telmerex.broker.querying.sorting.column.PageURLColumn;
import com.telmerex.broker.querying.sorting.column.PublicationTitleColumn;

/**
 * The sort parameter is part of the Sorting object used to set sort settings for a query. A query can have multiple
 * sort parameters which will be applied in the order they are added to the Sorting object.
 */
public class SortParameter {

    /**
     * Both fields are fixed after construction, and one column instance may be shared by many
     * parameters, as the static constants below are.
     */
    private final SortColumn sortColumn;
    private final SortDirection sortingDirection;


    /**
     * Stores both values as given, without null checks; a null column later makes
     * CustomMetaColumnStrategy's constructor fail with NullPointerException instead of
     * SortingException.
     */
    public SortParameter(SortColumn sortColumn, SortDirection sortingDirection) {
        this.sortColumn = sortColumn;
        this.sortingDirection = sortingDirection;
    }

    public SortColumn getSortingColumn() {
        return this.sortColumn;
    }

    public SortDirection getSortingDirection() {
        return this.sortingDirection;
    }

    // -------------------------------------------------------------------------------------------
    // ---------------------------- public constants -----------------------------------------
    // -------------------------------------------------------------------------------------------

    public final static SortColumn ITEMS_ITEM_REFERENCE_ID = new ItemIdColumn();

    /**
     * Each constant is a single instance, created when the class loads and shared by every
     * SortParameter that uses it.
     */
    public final static SortColumn ITEMS_PUBLICATION_ID = new ItemPublicationColumn();

    public final static SortColumn ITEMS_MAJOR_VERSION = new ItemMajorVersionColumn();

    public final static SortColumn ITEMS_MINOR_VERSION = new ItemMinorVersionColumn();

    public final static SortColumn ITEMS_OWNING_PUBLICATION_ID = new ItemOwningPublicationColumn();

    public final static SortColumn ITEMS_ITEM_TYPE = new ItemTypeColumn();

    public final static SortColumn ITEMS_TITLE = new ItemTitleColumn();

    public final static SortColumn ITEMS_CREATION_DATE = new ItemCreationDateColumn();

    public final static SortColumn ITEMS_INITIAL_PUBLICATION_DATE = new ItemInitialPublicationColumn();

    public final static SortColumn ITEMS_LAST_PUBLISHED_DATE = new ItemLastPublishColumn();

    public final static SortColumn ITEMS_TRUSTEE = new ItemTrusteeColumn();

    public final static SortColumn ITEMS_MODIFICATION_DATE = new ItemModificationColumn();

    public final static SortColumn ITEMS_FILENAME = new PageFilenameColumn();

    public final static SortColumn ITEMS_PAGE_TEMPLATE_ID = new PageTemplateColumn();

    public final static SortColumn ITEMS_URL = new PageURLColumn();

    public final static SortColumn ITEMS_SCHEMA_ID = new ComponentSchemaColumn();

    /**
     * No constant exists for custom metadata; such columns are built per query with new
     * CustomMetaKeyColumn(key, type).
     */
    public final static SortColumn PUBLICATIONS_TITLE = new PublicationTitleColumn();

    /**
     * Aliases of the enum values, so callers can write SortParameter.ASCENDING next to the column
     * constants without importing SortDirection.
     */
    public final static SortDirection ASCENDING = SortDirection.ASCENDING;

    public final static SortDirection DESCENDING = SortDirection.DESCENDING;
}

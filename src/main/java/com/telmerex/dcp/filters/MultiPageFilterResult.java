package com.telmerex.dcp.filters;

/**
 * A result set that is read one page at a time.
 */
public interface MultiPageFilterResult
{
    boolean nextPage();

    boolean previousPage();

    void firstPage();

    void lastPage();

    boolean isLastPage();

    boolean isFirstPage();

    String[] getComponentIds();

    String[] componentsOnPage();

    String[] getAllComponents();

    int getNumberOfPages();

    int getCurrentPageId();

    String getMagicNumber();
}

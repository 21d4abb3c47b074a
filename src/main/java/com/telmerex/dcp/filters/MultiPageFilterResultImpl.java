package com.telmerex.dcp.filters;

/**
 * This class allows a user to move across all the search results page by page.
 * This is most useful in navigation scenario where the user will expect to move
 * through a set of search results moving back and forth through a number of
 * pages.
 * 
 * 
 * The user can also specify the page size and get a magic number. The user
 * can use the magic number find out if the searchResult which is being returned
 * to the client-side object is the right one or not.
 * 
 */
public class MultiPageFilterResultImpl implements MultiPageFilterResult
{
    /** current index of the array containing the result search **/
    private int currentIndex;

    /** page ID. **/
    private int currentPageId;

    /** Data set containing the search result. **/
    private String[] allResults;

    /** page size. **/
    private int pageSize;

    /** This is to match up the page to the data set being returned. **/
    private String magicNumber;

    /**
     * The only Constructor for this object.
     * 
     * @param allResults
     *            The data set containing the results.
     * @param pageSize
     *            The number of results in a page.
     */
    public MultiPageFilterResultImpl(String[] allResults, int pageSize)
    {
        // The array is kept as passed and is not copied. getAllComponents returns this same array.
        this.allResults = allResults;
        // pageSize must be non-zero, because getNumberOfPages divides by it and would throw an
        // ArithmeticException on 0.
        this.pageSize = pageSize;
        // the magic number is there to ensure that the user gets a page
        // from the correct set of results.
        this.magicNumber = "" + System.currentTimeMillis();
    }

    /**
     * This method move the current iterator to the next page. It essentially
     * increases the current index by the page size if there is any data has
     * yet to be browsed.
     * 
     * @return true if the page was moved else it returns false.
     */
    public boolean nextPage()
    {
        // The check uses the start index of the next page, pageSize * (currentPageId + 1). The
        // move is allowed while that start lies below the result count.
        int endIndex = pageSize * (currentPageId + 1);
        if (endIndex < allResults.length)
        {
            currentPageId++;
            currentIndex += pageSize;
            return true;
        }
        return false;
    }

    /**
     * This method moves the current iterator back one page. It essentially
     * decreases the index by the pageSize if the current page is not the
     * first one.
     * 
     * @return true if the page was moved else it returns false
     */
    public boolean previousPage()
    {
        // Page ids start at 0, so previousPage never moves below the first page.
        if (currentPageId > 0)
        {
            currentPageId--;
            currentIndex -= pageSize;
            return true;
        }
        return false;
    }

    /**
     * Move the iterator to the first page of the result.
     * 
     */
    public void firstPage()
    {
        // Every move changes both counters together, so currentIndex always equals currentPageId *
        // pageSize.
        currentPageId = 0;
        currentIndex = 0;
    }

    /**
     * Move the iterator to the last page of the result.
     * 
     */
    public void lastPage()
    {
        // Page ids start at 0, so the last page id is one less than the number of pages.
        currentPageId = getNumberOfPages() - 1;
        currentIndex = (currentPageId) * pageSize;
    }

    /**
     * Method to get if the current page is the last page.
     */
    public boolean isLastPage()
    {
        return currentPageId == getNumberOfPages() - 1;
    }

    /**
     * Method to get if the current page is the first page.
     */
    public boolean isFirstPage()
    {
        return currentPageId == 0;
    }

    /**
     * Method to get the Component Id's on the current page.
     */
    public String[] getComponentIds()
    {
        return componentsOnPage();
    }

    /**
     * Method to get the component Uri's on the current page.
     * 
     */
    public String[] componentsOnPage()
    {
        int size = pageSize;
        // This clamps the last page to the remaining items. For example, with 120 results, a page
        // size of 50 and an index of 100, size is 20.
        if (currentIndex + pageSize > allResults.length)
        {
            size = allResults.length - currentIndex;
        }
        String[] result = new String[size];
        System.arraycopy(allResults, currentIndex, result, 0, size);
        return result;
    }

    /**
     * Method to get all the component Ids
     */
    public String[] getAllComponents()
    {
        return allResults;
    }

    /**
     * The total number of pages which the search result corresponds to.
     * 
     * @return total number of pages.
     */
    public int getNumberOfPages()
    {
        // Integer division rounds a partly filled last page up. For example, 120 results of 50
        // give 3 and 100 results of 50 give 2; an empty result still has one (empty) page.
        return (allResults.length - 1) / pageSize + 1;
    }

    /**
     * returns the current page id.
     */
    public int getCurrentPageId()
    {
        return currentPageId;
    }

    /**
     * Return the magic number id.
     */
    public String getMagicNumber()
    {
        return magicNumber;
    }

}

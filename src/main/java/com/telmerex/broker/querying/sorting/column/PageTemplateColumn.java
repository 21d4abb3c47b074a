/*
 * Sort column with no fields of its own; its sorting name is "PageTemplateColumn".
 */
package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.SortColumn;

public class PageTemplateColumn implements SortColumn
{
}

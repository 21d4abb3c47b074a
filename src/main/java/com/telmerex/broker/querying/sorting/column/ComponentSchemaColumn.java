/*
 * Sort column with no fields of its own; its sorting name is "ComponentSchemaColumn".
 */
package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.SortColumn;

public class ComponentSchemaColumn implements SortColumn
{
}

package com.telmerex.dcp.filters.query;

import com.telmerex.jni.dcp.filters.query.IQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The query is kept as an ordered list of QueryOperator and QueryCriteria objects. addOperator and
 * addCriteria enforce the ordering rules.
 */
public class Query implements IQuery
{
    /** The logger for this class */
    private static Logger log = LoggerFactory.getLogger(Query.class);
    /**
     * This array will be used to store queryCriterias, queryOperators and other
     * central Query Elements
     */
    ArrayList queryElements = new ArrayList();

    /** A custom Meta query. */
    private String customQuery = null;

    /**
     * Default Constructor
     */
    public Query()
    {
    }

    /**
     * Constructor Query Creates a query from a query string.
     * 
     * Note: the tokenizer returns the delimiters (the operators and
     * parentheses) as tokens too.
     * 
     * 
     * @param query
     *            The query string.
     */
    public Query(String query)
    {
        log.debug("Query creating Query object with:" + query);

        // Each character of the concatenated operator strings acts as a separate delimiter.
        // Because the third argument is true, the delimiters are also returned as tokens, so the
        // operators reach processQueryTokens.
        StringTokenizer st = new StringTokenizer(query, "" + QueryOperator.AND
                + QueryOperator.OLD_OR + QueryOperator.OR
                + QueryOperator.OPEN_PARENTHESIS
                + QueryOperator.CLOSE_PARENTHESIS, true);
        String token;
        while (st.hasMoreTokens())
        {
            token = st.nextToken();
            processQueryTokens(token);
        }
        log.debug("Query object created with queryElements: "
                + queryElements.toString());
    }

    /**
     * This method is responsible for processing the tokens in the query string.
     * It will either establish if the token is an operator or a criteria and
     * add it to the query.
     * 
     * @param token
     *            the query token
     */
    protected void processQueryTokens(String token)
    {
        log.debug("Processing token:" + token);

        // Tokens are compared to the operator strings exactly. OLD_OR is mapped to OR, so the
        // stored query only ever holds OR.
        if (token.equals(QueryOperator.AND.toString()))
        {
            addOperator(QueryOperator.AND);
        }
        else if (token.equals(QueryOperator.OR.toString())
                || token.equals(QueryOperator.OLD_OR.toString()))
        {
            addOperator(QueryOperator.OR);
        }
        else if (token.equals(QueryOperator.OPEN_PARENTHESIS.toString()))
        {
            addOperator(QueryOperator.OPEN_PARENTHESIS);
        }
        else if (token.equals(QueryOperator.CLOSE_PARENTHESIS.toString()))
        {
            addOperator(QueryOperator.CLOSE_PARENTHESIS);
        }
        else
        {
            // Only the first character is stripped, which assumes NOT is one character long. A
            // token always follows an operator or starts the query, where NOT is accepted.
            if (token.startsWith(QueryOperator.NOT.toString()))
            {
                addOperator(QueryOperator.NOT);
                token = token.substring(1, token.length());
            }
            addCriteria(new QueryCriteria(token));
        }
    }

    /*******************************/
    /** Modify elements in array **/
    /*******************************/

    /**
     * Method to add an Operator to the query. Parentheses are always added,
     * NOT may start the query, other operators are rejected at the start of
     * the query or when they do not follow a valid preceding element.
     * 
     * @param operator
     *            The operator to be added.
     * @return true if the operator was added, otherwise false.
     */
    public boolean addOperator(QueryOperator operator)
    {
        log.debug("addOperator:" + operator.toString());
        /** Open and close parentheses can start, end a query */
        if (operator == QueryOperator.OPEN_PARENTHESIS
                || operator == QueryOperator.CLOSE_PARENTHESIS)
        {
            // Parentheses are added without any check, so their balance is not enforced here.
            queryElements.add(operator);
        }
        /** must not be encountered as first operator */
        else if (queryElements.isEmpty() && operator != QueryOperator.NOT)
        {
            log.error("addOperator: Can't add operator at the start.");
            return false;
        }
        /**
         * NOT operator only after a valid operator token
         */
        else if (operator == QueryOperator.NOT)
        {
            // NOT may start the query or follow any operator, including a parenthesis or another
            // NOT.
            if (queryElements.isEmpty() || queryElements.get(queryElements.size() - 1) instanceof QueryOperator)
            {
                queryElements.add(operator);
            }
            else
            {
                log
                        .error("addOperator 'NOT': Can't add operator because there is no preceding operator.");
                return false;
            }
        }
        /**
         * 'AND', 'OR' operators only after criterias and close parentheses
         */
        else
        {
            // AND and OR need a preceding criterion or closing parenthesis, so two of them in a
            // row are rejected.
            if (queryElements.get(queryElements.size() - 1) instanceof QueryCriteria)
            {
                queryElements.add(operator);
            }
            else if ((queryElements.get(queryElements.size() - 1) == QueryOperator.CLOSE_PARENTHESIS))
            {
                queryElements.add(operator);
            }
            else
            {
                log
                        .error("addOperator 'AND' or 'OR': "
                                + "Can't add operator because there is no preceding criteria.");
                return false;
            }
        }
        return true;
    }

    /**
     * Method to Add a criteria element This adds a default operator tag unless
     * one has been already added.
     * 
     * @param criteria
     *            the query criteria to be added.
     */
    public void addCriteria(QueryCriteria criteria)
    {
        log.debug("addCriteria: " + criteria.toString());

        // If the last element is a criterion, DEFAULT is inserted between them. For example,
        // adding "a" then "b" yields [a, DEFAULT, b]. Nothing is inserted after any operator,
        // including a closing parenthesis.
        if (!queryElements.isEmpty()
                && !(queryElements.get(queryElements.size() - 1) instanceof QueryOperator))
        {
            log.debug("operator needed so default operator added:"
                    + QueryOperator.DEFAULT);
            queryElements.add(QueryOperator.DEFAULT);
        }
        queryElements.add(criteria);
    }

    /**
     * Override addCriteria using strings.
     * 
     * @param field
     *                represents the field being searched upon.
     * @param operator
     *                represents the Logical relationship being used.
     * @param value
     *                the value being searched for.
     */
    public void addCriteria(String field, String operator, String value)
    {
        this.addCriteria(new QueryCriteria(field, operator, value));
    }

    /**
     * Override addCriteria using strings.
     * 
     * @param criteria
     *                a criteria string.
     */
    public void addCriteria(String criteria)
    {
        this.addCriteria(new QueryCriteria(criteria));
    }

    /**
     * Method to add a Query criteria using the field and value.
     * 
     * @param field
     *                The field name being searched using the query.
     * @param value
     *                The search value.
     */
    public void addCriteria(String field, String value)
    {
        // The comparison defaults to "=".
        this.addCriteria(field, "=", value);
    }

    /**
     * Method to add a Select statement
     * 
     * @param selectString
     *                The select string representing the various kind of select
     *                statements.
     */
    public void addSelectString(String selectString)
    {
        log.debug("addSelectString: " + selectString);
        // The select string is stored as an ordinary criterion under the field name
        // "selectString".
        this.addCriteria("selectString", "=", selectString);
    }

    /**
     * The argument is ignored and the elements are left unchanged.
     */
    public void removeCriteria(Object o)
    {
        log.warn("This method is deprecated and does not do anything ");
    }

    /**
     * Does nothing and always returns null.
     * 
     * @return null
     */
    public Collection getKeys()
    {
        log.warn("This function is deprecated and does not do anything. "
                + "It returns null. ");
        // This returns null rather than an empty collection, so callers must check for it.
        return null;
    }

    /**
     * Allows for a custom meta Query.
     * 
     * @param nativeSelectString
     *                custom Query.
     */
    @Override
    public void setCustomMetaQuery(String nativeSelectString)
    {
        this.customQuery = nativeSelectString;
    }

    public String getCustomMetaQuery()
    {
        return customQuery;
    }

    /**
     * Utility method to get the value at the position
     * 
     * @param i
     *                the index
     * @return the object at the index
     */
    public Object getValue(int i)
    {
        // i indexes the mixed operator and criteria list. An index outside 0 to size minus 1
        // throws IndexOutOfBoundsException.
        return queryElements.get(i);
    }

    /**
     * Get the number of elements in the query token.
     * 
     * @return the size of the query elements
     */
    public int getQueryElementsSize()
    {
        return queryElements.size();
    }

    /**
     * Method to set the query elements back as a string
     */
    @Override
    public String toString()
    {
        // Element strings are joined without separators, and null elements are skipped.
        StringBuffer sb = new StringBuffer();
        if (this.queryElements != null)
        {
            for (int i = 0; i < queryElements.size(); i++)
            {
                Object object = queryElements.get(i);
                if (object != null)
                {
                    sb.append(object.toString());
                }
            }
        }
        return sb.toString();
    }
}

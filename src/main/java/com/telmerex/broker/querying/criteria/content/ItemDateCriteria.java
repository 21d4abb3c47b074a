package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base class of the criteria on an item date. The date is given as text in the form
 * yyyy-MM-dd HH:mm:ss and converted when the query is built.
 */
public abstract class ItemDateCriteria extends Criteria
{
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final String date;

    protected ItemDateCriteria(String criteriaName, String date, FieldOperator fieldOperator)
    {
        super(criteriaName, fieldOperator);
        this.date = date;
    }

    public String getDate()
    {
        return date;
    }

    /**
     * @return the date as a java.util.Date
     * @throws CriteriaException when the date is not in the form yyyy-MM-dd HH:mm:ss
     */
    public Date getConvertedDate() throws CriteriaException
    {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            format.setLenient(false);
            return format.parse(date);
        }
        catch (ParseException | NullPointerException e)
        {
            throw new CriteriaException("Unable to parse date '" + date + "', expected " + DATE_FORMAT, e);
        }
    }

    @Override
    public String toString()
    {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", date: " + date;
    }
}

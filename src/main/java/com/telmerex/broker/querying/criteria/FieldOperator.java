package com.telmerex.broker.querying.criteria;

/**
 * Comparison used by a criteria on its field. The instances are the constants of {@link Criteria}.
 */
public final class FieldOperator
{
    private final String operator;

    FieldOperator(String operator)
    {
        this.operator = operator;
    }

    public String getOperatorAsString()
    {
        return operator;
    }

    @Override
    public String toString()
    {
        return operator;
    }
}

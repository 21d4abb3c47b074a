package com.telmerex.broker.querying;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.telmerex.broker.querying.generators.GeneratorStrategy;
import com.telmerex.broker.querying.sorting.SortParameter;
import com.telmerex.util.TelmerexReflectionException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * Finds the strategy of a criteria by its criteria name, and of a sort parameter by the sorting
 * name of its column, in the configuration file strategies.properties.
 */
public final class StrategyConfigurationLoader
{
    private static final String CONFIGURATION = "/com/telmerex/broker/querying/strategies.properties";
    private static final Properties STRATEGIES = new Properties();

    static
    {
        try (InputStream input = StrategyConfigurationLoader.class.getResourceAsStream(CONFIGURATION))
        {
            STRATEGIES.load(input);
        }
        catch (IOException | NullPointerException e)
        {
            throw new ExceptionInInitializerError("Unable to load " + CONFIGURATION + ": " + e);
        }
    }

    private StrategyConfigurationLoader()
    {
    }

    /**
     * @return a new strategy for the criteria, sharing the given number generator
     * @throws CriteriaException when no strategy is configured or the strategy refuses the criteria
     */
    public static GeneratorStrategy getStrategy(Criteria criteria, QueryNumberGenerator queryNumberGenerator) throws CriteriaException
    {
        try
        {
            return createStrategy(criteria.getCriteriaName(), new Class<?>[] {Criteria.class, QueryNumberGenerator.class}, criteria, queryNumberGenerator);
        }
        catch (TelmerexReflectionException e)
        {
            if (e.getCause() instanceof CriteriaException)
            {
                throw (CriteriaException) e.getCause();
            }
            throw new CriteriaException(e.getMessage(), e);
        }
    }

    /**
     * @return a new strategy for the column of the sort parameter
     * @throws TelmerexReflectionException when no strategy is configured or it cannot be created
     */
    public static GeneratorStrategy getStrategy(SortParameter sortParameter) throws TelmerexReflectionException
    {
        return createStrategy(sortParameter.getSortingColumn().getSortingName(), new Class<?>[] {SortParameter.class}, sortParameter);
    }

    private static GeneratorStrategy createStrategy(String name, Class<?>[] parameterTypes, Object... arguments) throws TelmerexReflectionException
    {
        String className = STRATEGIES.getProperty(name);
        if (className == null)
        {
            throw new TelmerexReflectionException("No strategy is configured for " + name, null);
        }
        try
        {
            return (GeneratorStrategy) Class.forName(className).getConstructor(parameterTypes).newInstance(arguments);
        }
        catch (InvocationTargetException e)
        {
            throw new TelmerexReflectionException("Strategy " + className + " refused " + name, e.getCause());
        }
        catch (ReflectiveOperationException | ClassCastException e)
        {
            throw new TelmerexReflectionException("Unable to create strategy " + className + " for " + name, e);
        }
    }
}

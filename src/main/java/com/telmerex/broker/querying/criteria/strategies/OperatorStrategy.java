package com.telmerex.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.criteria.operators.CriteriaOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class for strategies that handle {@link Criteria} that are {@link CriteriaOperator}s
 */
public abstract class OperatorStrategy extends ICriteriaStrategy {
	protected List<JoinCriteria> generatedJoins = new ArrayList<>();
	protected List<DecoratedCriteria> decoratedCriterias;
	private CriteriaOperator operatorCriteria;
	private final Map<String,Object> generatedParams = new HashMap<>();

	/**
	 *
	 * @param operatorCriteria the current criteria
	 */
	protected OperatorStrategy(Criteria operatorCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (operatorCriteria instanceof CriteriaOperator)
		{
			this.operatorCriteria = (CriteriaOperator)operatorCriteria;
			decoratedCriterias = getDecoratedChildCriterias(operatorCriteria);
			// generateJoins reads decoratedCriterias, so it must run after the children are
			// decorated.
			generateJoins();
		} else {
			throw new CriteriaException("The passed criteria is not an operator");
		}
	}

	/**
	 * Generate the joins that are used in this criteria. Sub joins are subsumed in the
	 * generated joins.
	 * @throws CriteriaException
	 */
	private void generateJoins() throws CriteriaException {
		// Non-operator children with the same signature collapse into one join, because a later
		// put replaces an earlier one. For example, two children with signature "S" yield a single
		// JoinCriteria. Operator children are never merged.
		Map<String, JoinCriteria> joinMap = new HashMap<String, JoinCriteria>();
		List<JoinCriteria> operatorJoins = new ArrayList<>();

		for (DecoratedCriteria decoratedCriteria : decoratedCriterias) {
			String criteriaSignature = getCriteriaSignature(decoratedCriteria);
			JoinCriteria joinCriteria = new JoinCriteria(decoratedCriteria.getJoinId(), decoratedCriteria.getFrom(), criteriaSignature);
			if (!decoratedCriteria.getCriteria().isOperator()) {
				joinMap.put(criteriaSignature, joinCriteria);
			} else {
				operatorJoins.add(joinCriteria);
			}
		}

		/*
			Optimize joins, by merging the same joins together
		 */
		generatedJoins = new ArrayList<JoinCriteria>(joinMap.values());
		// Operator joins come after the merged joins. The merged joins follow HashMap order, which
		// is not fixed.
		generatedJoins.addAll(operatorJoins);
	}

	@Override
	public String getWhere(String join) throws CriteriaException {
		StringBuilder criteriaBuilder = new StringBuilder();
		for (DecoratedCriteria nextCriteria: decoratedCriterias)
		{
			// Children are joined by the operator's criteria name. For example, children A and B
			// under an operator named "AND" give "A AND B".
			if (criteriaBuilder.length() > 0)
				criteriaBuilder.append(" ").append(operatorCriteria.getCriteriaName()).append(" ");

			if (nextCriteria.getCriteria().isOperator()) {
				criteriaBuilder.append(nextCriteria.getWhere());
				// Child params collect in the map that getParams returns. Calling getWhere again
				// puts the same keys again.
				generatedParams.putAll(nextCriteria.getParams());
			} else {
				/*
					Get the join belonging to this criteria and use the joins JoinId as join for
					the child criteria
				 */
				JoinCriteria joinCriteria = getJoinForCriteria(getCriteriaSignature(nextCriteria));
				// A child is given the join id of the merged join for its signature, so children
				// sharing a signature refer to the same alias.
				criteriaBuilder.append(nextCriteria.getWhere(joinCriteria.getJoinId()));
				generatedParams.putAll(nextCriteria.getParams());
			}
		}

		// Parentheses are added only when there are children. With none, the result is an empty
		// string.
		if (operatorCriteria.getCriteriaChildren().size() > 0)
		{
			criteriaBuilder.insert(0,"(").append(")");
		}
		
		return criteriaBuilder.toString();
	}

	@Override
	public String getFrom(String join) throws CriteriaException {
		StringBuilder joinBuilder = new StringBuilder("");
		for (JoinCriteria joinCriteria: generatedJoins) {
			// Each join's SQL is followed by a space.
			joinBuilder.append(joinCriteria.getJoinSQL()).append(" ");
		}
		return joinBuilder.toString();
	}

	/**
	 * Wraps each child of the passed criteria in a DecoratedCriteria and adds it to a list.
	 *
	 * @param currentCriteria - Criteria that will be handled
	 * @return List of DecoratedCriteria
	 */
	private List<DecoratedCriteria> getDecoratedChildCriterias(Criteria currentCriteria) {

		List<DecoratedCriteria> decoratedCriterias = new ArrayList<>();
		for (Criteria childCriteria:currentCriteria.getCriteriaChildren()) {
			DecoratedCriteria decoratedCriteria = new DecoratedCriteria(childCriteria, getJoinNumberGenerator());
			decoratedCriterias.add(decoratedCriteria);
		}
		return decoratedCriterias;
	}

	/**
	 * Lookup a join based on a criteria. this is looking up a join based on the
	 * signature of the passed criteria
	 * @param criteriaSignature
	 * @return
	 */
	protected JoinCriteria getJoinForCriteria(String criteriaSignature) {
		// This returns the first join with an equal signature, or null when none matches.
		for (JoinCriteria joinCriteria : generatedJoins ) {
			if (joinCriteria.getCriteriaSignature().equals(criteriaSignature))
				return joinCriteria;
		}
		return null;
	}

	@Override
	public Map<String, Object> getParams(String join) throws CriteriaException {
		return generatedParams;
	}

	/**
	 * Children whose signatures are equal share one join in getFrom.
	 */
	abstract protected String getCriteriaSignature(DecoratedCriteria decoratedCriteria);

}

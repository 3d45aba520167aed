/*
 * AddressableGrammar variant, created by CoreUtils.createGrammar, whose decorate step wraps the
 * node in a TemporaryAddressableDecorator at the given address.
 */
package nx.core;

import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.grammars.nx.AddressableGrammar;

final class TemporaryAddressableGrammar extends AddressableGrammar {
	TemporaryAddressableGrammar(final Object node) {
		super(node);
	}

	@Override
	protected TemporaryAddressableDecorator decorate(final String decoratedNodeAddress,
			final Object node) {
		return new TemporaryAddressableDecorator(decoratedNodeAddress, node);
	}
}

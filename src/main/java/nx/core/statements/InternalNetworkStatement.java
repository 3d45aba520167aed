package nx.core.statements;

/**
 * A query used by the grammars themselves; see InternalGrammars.wrap.
 */
public interface InternalNetworkStatement extends IsQuery {

}

package agentconfig;

/** Handed through the fingerprint pipeline; the code here reads none of its members. */
public final class AgentOptions {
}

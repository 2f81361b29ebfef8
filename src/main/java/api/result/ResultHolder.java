/*
 * Empty abstract base type tied to a Result type, with no members.
 */
package api.result;

public abstract class ResultHolder<R extends Result> {}

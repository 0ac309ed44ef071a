/*
 * Closed float interval. Every Comparable argument is unboxed through Number.floatValue, so a
 * non-Number argument throws ClassCastException.
 */
package range;

final class FloatClosedRange implements ComparableClosedRange {
    private final float start;
    private final float endInclusive;

    public FloatClosedRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean lessThanOrEqual(Comparable first, Comparable second) {
        return this.isLessOrEqual(((Number) first).floatValue(), ((Number) second).floatValue());
    }


    /**
     * The same bounds test as contains, without boxing; a NaN value is never contained.
     */
    public boolean containsValue(float value) {
        return (value >= this.start) && (value <= this.endInclusive);
    }


    @Override
    public Float getEndInclusive() {
        return this.endInclusive;
    }


    @Override
    public boolean contains(Comparable value) {
        float floatValue = ((Number) value).floatValue();
        return (floatValue >= this.start) && (floatValue <= this.endInclusive);
    }

    @Override
    public Float getStart() {
        return this.start;
    }


    /**
     * Any two empty ranges are equal, so 2..1 equals 5..0. Non-empty ranges are equal only when
     * both bounds match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FloatClosedRange) {
            // all empty ranges are equal
            return (isEmpty() && ((FloatClosedRange) o).isEmpty()) ||
                    ((this.start == ((FloatClosedRange) o).start) && (
                            this.endInclusive == ((FloatClosedRange) o).endInclusive));
        }
        return false;
    }

    public boolean isLessOrEqual(float a, float b) {
        return a <= b;
    }


    @Override
    public int hashCode() {
        // Returns -1 for every empty range, keeping hashCode in line with equals treating all
        // empty ranges as equal.
        return isEmpty() ? -1 : (31 * Float.floatToIntBits(this.start)) + Float.floatToIntBits(this.endInclusive);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty.
        return !(this.start <= this.endInclusive);
    }


    @Override
    public String toString() {
        // Produces text such as 1.0..2.5.
        return this.start + ".." + this.endInclusive;
    }
}

/*
 * Wraps a seeded java.util.Random with helpers for percentage chances, random signs and picking a
 * random element from arrays or collections; the same seed gives the same sequence.
 */
package com.zentavia.lang.ext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

public class RandomGenerator {
    private Random random_;

    public RandomGenerator() {
        // Seeds from the clock, so two instances created in the same millisecond produce identical
        // sequences.
        this(System.currentTimeMillis());
    }

    /**
     * Constructor.
     * 
     * @param seed {@link Random} seed
     */
    public RandomGenerator(long seed) {
        random_ = new Random(seed);
    }

    /**
     * Returns boolean true on certain percentage (percent) of chance.
     * 
     * @param percent percentage of chance
     */
    public boolean chance(int percent) {
        return chance(percent, 100);
    }

    /**
     * Returns {@link Boolean} {@code true} with probability of {@code chance / out}.
     */
    public boolean chance(int chance, int out) {
        // nextInt(out) is uniform over 0 to out-1, so chance(30, 100) is true when the draw is 0
        // to 29, 30 of 100 outcomes; out must be positive or Random throws
        // IllegalArgumentException.
        return nextInt(out) < chance;
    }

    /**
     * Returns randomly generated sign of integer.
     */
    public int nextSign() {
        return nextBoolean() ? 1 : -1;
    }

    public int nextInt(int n) {
        return random_.nextInt(n);
    }

    public <E> E nextItem(E[] array) {
        if (array.length == 0) {
            throw new IllegalArgumentException("Empty array provided");
        }
        int index = nextInt(array.length);

        return array[index];
    }

    public double nextItem(double[] array) {
        if (array.length == 0) {
            throw new IllegalArgumentException("Empty array provided");
        }
        int index = nextInt(array.length);

        return array[index];
    }

    public <E> E nextItem(Collection<E> items) {
        // Unlike the array overloads, an empty collection yields null rather than an exception;
        // the items are copied into a list so any Collection can be indexed.
        if (items.isEmpty()) {
            return null;
        }

        ArrayList<E> list = new ArrayList<E>(items);

        if (list.size() == 1) {
            return list.get(0);
        }

        int index = nextInt(list.size());

        if (index <= 0) {
            index = 0;
        }

        return list.get(index);
    }

    public double nextDouble() {
        return random_.nextDouble();
    }

    public boolean nextBoolean() {
        return random_.nextBoolean();
    }
}
